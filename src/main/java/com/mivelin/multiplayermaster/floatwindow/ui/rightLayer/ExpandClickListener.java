package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer;

import android.view.View;

/**
 * Forwards each click, with the clicked view, to PanelToggler.access$5500 for its owner.
 */
final class ExpandClickListener implements View.OnClickListener {
    private final PanelToggler owner;

    private ExpandClickListener(final PanelToggler owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(final PanelToggler owner) {
        return new ExpandClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        PanelToggler.access$5500(this.owner, view);
    }
}
