/*
 * Gson-mapped description of one endless-mode level: its monster groups (read from the "grouds"
 * key), time and interval values, and a boss flag exposed through isBossLevel.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean;

import com.google.gson.annotations.SerializedName;
import com.mivelin.multiplayermaster.core.model.endless.ELMonsterGroup;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ELLevel {

    @SerializedName("grouds")
    public List<ELMonsterGroup> mMonsterGroup;

    @SerializedName("time")
    public int mTime;

    @SerializedName("interval")
    public int mInterval;

    @SerializedName("isBoss")
    public int mIsBoss;

    /**
     * Only the exact value 1 marks a boss level; 0 or any other number reads as an ordinary level.
     */
    public boolean isBossLevel(){
        return mIsBoss == 1;
    }

}
