/*
 * A playable role product that inherits price and unlock data from AssassinProduct and lists
 * starting weapons, armors, buffs and props, plus a skin icon.
 */
package com.mivelin.multiplayermaster.core.model.assassin;

import com.google.gson.annotations.SerializedName;
import com.mivelin.multiplayermaster.core.model.wov.Buff;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * 角色
 */
@Keep
@KeepClassMembers
public class AssassinRole extends AssassinProduct {

    public List<McItem> weapons; //武器

    /**
     * Gson maps the JSON key equipments to armors, and skin_icon to skinId.
     */
    @SerializedName("equipments")
    public List<McArmor> armors; //防具
    public List<Buff> buffers; //buffer

    public List<McItem> props;

    @SerializedName("skin_icon")
    public String skinId;


}
