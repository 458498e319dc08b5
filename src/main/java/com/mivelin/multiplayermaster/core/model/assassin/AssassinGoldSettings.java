/*
 * Gold reward values, held as public mutable fields with built-in defaults.
 */
package com.mivelin.multiplayermaster.core.model.assassin;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * 游戏各奖励的金币数值
 */

@Keep
@KeepClassMembers
public class AssassinGoldSettings {

    /**
     * One shared instance holding the field defaults. Its fields are public and mutable, so a
     * write through DEFAULT is seen by every reader of it.
     */
    public static final AssassinGoldSettings DEFAULT = new AssassinGoldSettings();

    public int baseGold = 1500; //基础金币值

    public int killGold = 300; //每次杀人 金币数值

    public float doubleKill = 1.2f; // 双杀奖励

    public float tripleKill = 1.5f; //三杀奖励

    public float rage = 1.8f; //暴走奖励

    public float killingSpring = 2.0f; //杀戮之春奖励

    public float legendary = 3.0f; //帝皇再世奖励

}
