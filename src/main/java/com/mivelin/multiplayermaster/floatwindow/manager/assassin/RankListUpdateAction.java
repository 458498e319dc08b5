/*
 * Rx action that forwards each emitted stats list to the owning overlay's result dialog through
 * updateStats.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Action1;

import java.util.List;

final class RankListUpdateAction implements Action1 {
    private final PlayerRankOverlay owner;
    private RankListUpdateAction(PlayerRankOverlay owner){
        this.owner = owner;
    }

    public static Action1 create(PlayerRankOverlay owner) {
        return new RankListUpdateAction(owner);
    }

    @Override
    public void call(Object object) {
        // rankAdapter is read at call time, so the list goes to whichever dialog the overlay holds
        // at that moment.
        owner.rankAdapter.updateStats((List<AssassinPlayerStats>) object);
    }
}
