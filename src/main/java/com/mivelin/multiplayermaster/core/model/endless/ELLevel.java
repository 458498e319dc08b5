/*
 * Level entry read from JSON, holding its monster groups, a boss flag and two timing integers.
 */
package com.mivelin.multiplayermaster.core.model.endless;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ELLevel {
    @SerializedName("grouds")
    public List<ELMonsterGroup> mMonsterGroup;

    @SerializedName("isBoss")
    public int mIsBoss;

    @SerializedName("time")
    public int mTime;

    @SerializedName("interval")
    public int mInterval;

    /**
     * Only the exact value 1 counts as a boss level, so 0, 2 or a missing key (left at 0) all give
     * false.
     */
    public boolean isBossLevel() {
        return mIsBoss == 1;
    }
}
