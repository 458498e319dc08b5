package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.support.annotation.Keep;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import proguard.annotation.KeepClassMembers;

/**
 * Per-player stats. equals dereferences info on both objects, so info must be non-null there,
 * while hashCode also allows a null info.
 */
@Keep
@KeepClassMembers
public class AssassinPlayerStats {
    public int killed = 0;
    public int beKilled = 0;
    public int maxComboKill = 0;
    public int comboKill = 0;
    public int gold;

    public GamePlayerInfo info;
    public int totalPoint;
    public int lastRank;

    /**
     * Dying ends the current kill streak but leaves maxComboKill as it is.
     */
    public void beKilled() {
        comboKill = 0;
        beKilled++;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj != null && obj instanceof AssassinPlayerStats) {
            AssassinPlayerStats data = (AssassinPlayerStats) obj;

            ret = killed == data.killed && beKilled == data.beKilled &&
                    maxComboKill == data.maxComboKill && comboKill == data.comboKill && gold == data.gold
                    && totalPoint == data.totalPoint && lastRank == data.lastRank && info.clientId.equals(data.info.clientId);
        }

        return ret;
    }

    @Override
    public int hashCode() {
        // Built from the same fields that equals compares, so equal stats give equal hashes.
        org.a.a.b.a.b_2 hashCodeBuilder = new org.a.a.b.a.b_2(17, 31)
                .a(killed)
                .a(beKilled)
                .a(maxComboKill)
                .a(comboKill)
                .a(gold)
                .a(totalPoint)
                .a(lastRank);
        if (info != null) {
            hashCodeBuilder.a(info.clientId);
        }

        return hashCodeBuilder
                .a();
    }

    public void kill() {
        killed++;
        comboKill++;

        // For example, kills at combo 1, 2, 3, then a death, then 1 again leave maxComboKill at 3.
        if (comboKill > maxComboKill) {
            maxComboKill = comboKill;
        }
    }

    /**
     * info is not cleared, so the player keeps the same identity.
     */
    public void reset() {
        killed = 0;
        beKilled = 0;
        maxComboKill = 0;
        comboKill = 0;
        gold = 0;
        lastRank = 0;
        totalPoint = 0;
    }
}
