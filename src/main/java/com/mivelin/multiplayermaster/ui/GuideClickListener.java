/*
 * Click handler for the guide overlay's tap area. It removes the overlay view from the window's
 * decor view, clears ChoiceDialog's static showing flag, and reports the join layout id to the
 * listener.
 */
package com.mivelin.multiplayermaster.ui;

import android.view.View;

import com.mivelin.multiplayermaster.R;

final class GuideClickListener implements View.OnClickListener {

    private final GuideOverlay guideOverlay;
    private final ChoiceDialog.ChoiceListener listener;

    private GuideClickListener(GuideOverlay guideOverlay, ChoiceDialog.ChoiceListener listener) {
        this.guideOverlay = guideOverlay;
        this.listener = listener;
    }

    public static View.OnClickListener create(GuideOverlay guideOverlay, ChoiceDialog.ChoiceListener listener) {
        return new GuideClickListener(guideOverlay, listener);
    }

    @Override
    public void onClick(View v) {
        // Removal reads guideView at click time, so it removes whichever view the overlay's last
        // show call added.
        guideOverlay.decorView.removeView(guideOverlay.guideView);
        ChoiceDialog.showing = false;
        listener.onSelected(R.id.guide_join_layout);
    }
}
