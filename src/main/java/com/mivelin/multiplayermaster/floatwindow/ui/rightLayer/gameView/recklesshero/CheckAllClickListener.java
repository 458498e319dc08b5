/*
 * Switches the game-over ranking list from the top-three view to the full ranking. It puts the
 * dialog's full adapter on the list, shows the hide-all button and the full-list background, and
 * hides the check-all button, which is the reverse of HideAllClickListener.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.view.View;

final class CheckAllClickListener implements View.OnClickListener {

    private final GameOverDialog owner;

    private CheckAllClickListener(GameOverDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(GameOverDialog owner) {
        return new CheckAllClickListener(owner);
    }

    @Override public void onClick(View v) {
        // Only swaps the adapter: both adapters wrap the same list, so nothing is reloaded.
        owner.rh_list_view.setAdapter(owner.allAdapter);
        owner.rh_hide_all_btn.setVisibility(View.VISIBLE);
        owner.rh_check_all_btn.setVisibility(View.GONE);
        owner.rh_rank_all_bg.setVisibility(View.VISIBLE);
    }
}
