/*
 * Keeps KickPlayerDialog.forbidEnter in step with the check box, so a kick uses the box's state at
 * the moment the kick button is clicked, not at the moment the box changed.
 */
package com.mivelin.multiplayermaster.floatwindow.view.dialog;

import android.widget.CompoundButton;

final class ForbidEnterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final KickPlayerDialog kickDialog;

    private ForbidEnterCheckedListener(KickPlayerDialog kickDialog) {
        this.kickDialog = kickDialog;
    }

    public static CompoundButton.OnCheckedChangeListener create(KickPlayerDialog kickDialog) {
        return new ForbidEnterCheckedListener(kickDialog);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        kickDialog.forbidEnter = isChecked;
    }
}
