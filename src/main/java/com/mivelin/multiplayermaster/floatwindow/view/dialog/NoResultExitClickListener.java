/*
 * Exit button handler for the no-result layout: it reports the exit to the dialog's listener, then
 * dismisses. With no listener set, the click does nothing and the dialog stays open.
 */
package com.mivelin.multiplayermaster.floatwindow.view.dialog;

import android.view.View;

final class NoResultExitClickListener implements View.OnClickListener {
    private final BattleResultDialog resultDialog;

    private NoResultExitClickListener(BattleResultDialog resultDialog) {
        this.resultDialog = resultDialog;
    }

    public static View.OnClickListener create(BattleResultDialog resultDialog) {
        return new NoResultExitClickListener(resultDialog);
    }

    @Override
    public void onClick(View v) {
        if (resultDialog.exitListener != null) {
            resultDialog.exitListener.onExit("result dialog exit action from has no result click");
            resultDialog.dismiss();
        }
    }
}
