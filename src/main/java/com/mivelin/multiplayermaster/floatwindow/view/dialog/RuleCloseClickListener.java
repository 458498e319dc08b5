/*
 * Click handler for the rule dialog's close image; it dismisses that RuleDialog and nothing else.
 */
package com.mivelin.multiplayermaster.floatwindow.view.dialog;

import android.view.View;

final class RuleCloseClickListener implements View.OnClickListener {
    private final RuleDialog ruleDialog;

    private RuleCloseClickListener(RuleDialog ruleDialog) {
        this.ruleDialog = ruleDialog;
    }

    public static View.OnClickListener create(RuleDialog ruleDialog) {
        return new RuleCloseClickListener(ruleDialog);
    }

    @Override
    public void onClick(View v) {
        ruleDialog.dismiss();
    }
}
