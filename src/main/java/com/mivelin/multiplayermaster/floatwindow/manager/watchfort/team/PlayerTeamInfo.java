/*
 * Holds the team layout: an open-ended idle list plus two fixed-size seat lists, stone and wither,
 * where null marks an empty seat. The constructor sizes both seat lists to half the configured
 * maxPlayers using integer division, so an odd maximum loses a seat, e.g. 5 gives 2 seats each.
 * getTeam searches stone, then wither, and returns 1, 2, or 0 when the player holds no seat;
 * isTeamBalanced compares seated counts.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;

import java.util.ArrayList;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public class PlayerTeamInfo {
    public List<SelectTeamPlayer> idleTeam;
    public List<SelectTeamPlayer> stoneTeam;
    public List<SelectTeamPlayer> witherTeam;

    PlayerTeamInfo() {
        idleTeam = new ArrayList<>();
        int slots = ServiceHelper.getGameConfig().maxPlayers / 2;
        stoneTeam = new ArrayList<>(slots);
        for (int i = 0; i < slots; i++) {
            stoneTeam.add(null);
        }
        witherTeam = new ArrayList<>(slots);
        for (int i = 0; i < slots; i++) {
            witherTeam.add(null);
        }
    }

    private int countActive(List<SelectTeamPlayer> list) {
        return (Integer) rx.Observable.from(list)
                .filter(NonNullPlayerFunc.getInstance())
                .count()
                .toBlocking()
                .first();
    }

    public int getTeam(String s) {
        return (Integer) rx.Observable.from(stoneTeam)
                .filter(NonNullPlayerFuncAlt.getInstance())
                .takeFirst(ClientIdEqualsFunc.of(s))
                .map(ConstantOneFunc.getInstance())
                .switchIfEmpty(rx.Observable.from(witherTeam)
                        .filter(NonNullPlayerFuncThird.getInstance())
                        .takeFirst(ClientIdMatchFunc.of(s))
                        .map(ConstantTwoFunc.getInstance()))
                .switchIfEmpty(rx.Observable.just(Integer.valueOf(0)))
                .toBlocking()
                .first();
    }

    public boolean isTeamBalanced() {
        int s = countActive(stoneTeam);
        int w = countActive(witherTeam);
        // Two empty teams count as unbalanced: 0 and 0 gives false, while 2 and 2 gives true and 2
        // and 1 gives false.
        return s > 0 && s == w;
    }

}
