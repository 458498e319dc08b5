/*
 * Click handler on the overlay's placeholder view that asks its owning PlayerRankOverlay to
 * refresh the result dialog; it keeps no state beyond that owner reference.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.view.View;

final class RankPlaceholderClickListener implements View.OnClickListener {
    private final PlayerRankOverlay owner;

    private RankPlaceholderClickListener(PlayerRankOverlay owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(PlayerRankOverlay owner) {
        return new RankPlaceholderClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        owner.refreshRank();
    }
}
