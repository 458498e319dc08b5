/*
 * Lists every store item by category as AssassinItem entries; the armors use McArmor items.
 */
package com.mivelin.multiplayermaster.core.model.assassin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Assassin Store 相关 描述,全部商品
 */

@Keep
@KeepClassMembers
public class AssassinStore {

    public List<AssassinItem<McItem>> c_weapons; //普通武器
    public List<AssassinItem<McItem>> r_weapons; //稀有武器
    public List<AssassinItem<McItem>> props; //道具

    /**
     * Gson reads this list from the JSON key equipments.
     */
    @SerializedName("equipments")
    public List<AssassinItem<McArmor>> armors;//防具
}
