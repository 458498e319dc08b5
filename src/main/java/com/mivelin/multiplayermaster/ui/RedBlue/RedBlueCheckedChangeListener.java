/*
 * Forwards a compound button's checked state straight to setPasswordEnabled on the create-game
 * activity. Checking the button passes true and unchecking it passes false.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.widget.CompoundButton;

/**
 * The flag passes through unchanged, with no inversion.
 */
final class RedBlueCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final RedBlueCreateGameActivity activity;

    private RedBlueCheckedChangeListener(RedBlueCreateGameActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener create(RedBlueCreateGameActivity activity) {
        RedBlueCheckedChangeListener listener = new RedBlueCheckedChangeListener(activity);

        return listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.activity.setPasswordEnabled(isChecked);
    }
}
