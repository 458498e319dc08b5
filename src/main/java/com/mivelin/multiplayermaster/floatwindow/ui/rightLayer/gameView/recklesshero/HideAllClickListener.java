/*
 * Returns the game-over ranking to the top-three view. It puts the top-three adapter back on the
 * list, shows the check-all button, and hides the hide-all button and the full-list background,
 * undoing CheckAllClickListener.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.view.View;

final class HideAllClickListener implements View.OnClickListener {

    private final GameOverDialog owner;

    private HideAllClickListener(GameOverDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(GameOverDialog owner) {
        return new HideAllClickListener(owner);
    }

    @Override public void onClick(View v) {
        owner.rh_list_view.setAdapter(owner.top3Adapter);
        owner.rh_check_all_btn.setVisibility(View.VISIBLE);
        owner.rh_hide_all_btn.setVisibility(View.GONE);
        owner.rh_rank_all_bg.setVisibility(View.GONE);
    }
}
