/*
 * Public-field holder for one skill: its buffs and inventory items, cooldown, icons, unlock state
 * and type, and the progress values toward the current and next level.
 */
package com.mivelin.multiplayermaster.core.model.recklesshero;

import com.mivelin.multiplayermaster.core.model.wov.Buff;
import com.mivelin.multiplayermaster.core.model.wov.Item;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class RecklessHeroSkill {
    /**
     * These are candidate values for unlockType and are compared as plain ints; nothing in this
     * class restricts the field to them.
     */
    public static final int FREE_TYPE = 0;
    public static final int CONDITION_TYPE = 1;
    public static final int BUY_GAME_TYPE = 2;
    public static final int PAY_TYPE = 3;
    public static final int UNKNOWN_TYPE = 999;

    public List<Buff> buff;

    public String des;

    public String name;

    public int level;

    public boolean isUnlock;

    public List<Item> inventory;

    public float cdTime;

    public String icon;

    public String icon2;

    public String iconId;

    public boolean forOther;

    public String condition;

    public int unlockType;

    public String title;

    public String nextLevelCondition;

    /**
     * currentValue, targetValue and nextLevelTargetValue are plain counts, with no checks here on
     * their order or sign.
     */
    public int currentValue;

    public int targetValue;

    public int nextLevelTargetValue;
}
