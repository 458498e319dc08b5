/*
 * Handles the confirm button of SkillChooseDialog: it disables the button and sets the dialog's
 * confirmed flag so later grid taps stop changing the slots, then submits the slotted skills
 * through confirmSelection.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    private final SkillChooseDialog dialog;

    private ConfirmClickListener(final SkillChooseDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(final SkillChooseDialog dialog) {
        return new com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero.ConfirmClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.sureBtn.setEnabled(false);
        dialog.confirmed = true;

        //提交选择的技能
        dialog.confirmSelection();
    }
}
