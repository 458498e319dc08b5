/*
 * Kill statistics for one player. kill and beKilled update the counters: comboKill counts kills
 * since the player's last death, and maxComboKill keeps its highest value. equals and hashCode use
 * every counter plus info.clientId. reset zeroes all counters but leaves info as it is.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.support.annotation.Keep;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import proguard.annotation.KeepClassMembers;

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

    public void beKilled() {
        // A death ends the current streak but leaves maxComboKill unchanged.
        comboKill = 0;
        beKilled++;
    }

    @Override
    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj != null && obj instanceof AssassinPlayerStats) {
            AssassinPlayerStats data = (AssassinPlayerStats) obj;

            // info and its clientId are dereferenced without checks, so equals needs info set on
            // this object and on the argument.
            ret = killed == data.killed && beKilled == data.beKilled &&
                    maxComboKill == data.maxComboKill && comboKill == data.comboKill && gold == data.gold
                    && totalPoint == data.totalPoint && lastRank == data.lastRank && info.clientId.equals(data.info.clientId);
        }

        return ret;
    }

    @Override
    public int hashCode() {
        // HashCodeBuilder folds the fields in order, starting from 17 with multiplier 31. clientId
        // is appended only when info is set, so stats without info can still be hashed.
        org.apache.commons.lang3.builder.HashCodeBuilder hashCodeBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder(17, 31)
                .append(killed)
                .append(beKilled)
                .append(maxComboKill)
                .append(comboKill)
                .append(gold)
                .append(totalPoint)
                .append(lastRank);
        if (info != null) {
            hashCodeBuilder.append(info.clientId);
        }

        return hashCodeBuilder
                .toHashCode();
    }

    public void kill() {
        killed++;
        comboKill++;

        // Example: three kills, a death, then two more kills leave comboKill at 2 and maxComboKill
        // at 3.
        if (comboKill > maxComboKill) {
            maxComboKill = comboKill;
        }
    }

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
