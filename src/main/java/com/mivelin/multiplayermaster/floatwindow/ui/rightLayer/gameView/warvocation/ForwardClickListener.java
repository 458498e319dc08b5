/*
 * Click listener bound to one rule dialog; each click hands that dialog and the clicked view to
 * the static RuleDialog.onForwardClicked.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {

    private final RuleDialog owner;

    private ForwardClickListener(RuleDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(RuleDialog owner) {
        return new ForwardClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        RuleDialog.onForwardClicked(owner, view);
    }
}
