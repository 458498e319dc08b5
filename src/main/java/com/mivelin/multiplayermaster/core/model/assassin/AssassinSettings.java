/*
 * Root of the assassin-mode settings as parsed by Gson: roles, store, random pool, timing values
 * and gold settings.
 */
package com.mivelin.multiplayermaster.core.model.assassin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * 刺客对战服务器配置相关
 */
@Keep
@KeepClassMembers
public class AssassinSettings {

    public List<AssassinRole> roles; //所有角色
    
    /**
     * Gson reads the shop, game_time and death_time keys into these differently named fields.
     */
    @SerializedName("shop")
    public AssassinStore store; //商店

    public AssassinRandomPool random; //随机池
    
    @SerializedName("game_time")
    public int gameTime; //游戏持续时间
    @SerializedName("death_time")
    public int deathTime;
    
    public AssassinGoldSettings gold;
    
}
