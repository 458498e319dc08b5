/*
 * Feeds each stats list emitted for the overlay into that overlay's RankAdapter, trimmed to a
 * leading slice.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.support.v7.widget.RecyclerView;

import rx.Observable;
import rx.functions.Action1;

import java.util.List;

final class RankListBindAction implements Action1 {
    private final RecyclerView list;
    private RankListBindAction(RecyclerView list) {
        this.list = list;
    }

    public static Action1 create(RecyclerView list) {
        return new RankListBindAction(list);
    }

    @Override
    public void call(Object object) {
        // The list's adapter must be PlayerRankOverlay.RankAdapter or the cast fails. With five
        // players the adapter gets entries one to three, with two it gets both, and with an empty
        // list it gets an empty list.
        List<AssassinPlayerStats> stats = (List<AssassinPlayerStats>) object;
        // shows at most the first three entries
        ((PlayerRankOverlay.RankAdapter) list.getAdapter()).setPlayers(Observable.from(stats)
                .take(3)
                .toList()
                .toBlocking()
                .first());
    }
}
