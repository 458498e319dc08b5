package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.support.v7.widget.RecyclerView;

import c.c_2;
import c.c.b_2;

import java.util.List;

/**
 * Binds the emitted stats to the overlay's RankAdapter.
 */
final class RankListBindAction implements b_2 {
    private final RecyclerView list;
    private RankListBindAction(RecyclerView list) {
        this.list = list;
    }

    public static b_2 create(RecyclerView list) {
        return new RankListBindAction(list);
    }

    @Override
    public void call(Object object) {
        // The list must already carry a RankAdapter, or the cast throws ClassCastException.
        List<AssassinPlayerStats> stats = (List<AssassinPlayerStats>) object;
        // shows at most the first three entries
        ((PlayerRankOverlay.RankAdapter) list.getAdapter()).setPlayers(c_2.a(stats)
                .a(3)
                .m()
                .l()
                .b());
    }
}
