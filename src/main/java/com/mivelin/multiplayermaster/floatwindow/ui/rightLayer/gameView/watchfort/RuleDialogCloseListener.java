/*
 * Handles clicks on the rule dialog's close image by dismissing the RuleDialog that created it.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.view.View;

final class RuleDialogCloseListener implements View.OnClickListener {
    private final RuleDialog owner;
    private RuleDialogCloseListener(RuleDialog owner) {
        this.owner = owner;
    }
    public static View.OnClickListener create(RuleDialog owner) {
        return new RuleDialogCloseListener(owner);
    }
    @Override
    public void onClick(final View v) {
        RuleDialog ruleDialog = this.owner;
        ruleDialog.dismiss();
    }
}
