/*
 * Exit button handler for the result layout: it calls onExit with the result-click source and then
 * dismisses. If the dialog has no listener, nothing happens and the dialog stays.
 */
package com.mivelin.multiplayermaster.floatwindow.view.dialog;

import android.view.View;

final class ResultExitClickListener implements View.OnClickListener {
    private final BattleResultDialog resultDialog;

    private ResultExitClickListener(BattleResultDialog resultDialog) {
        this.resultDialog = resultDialog;
    }

    public static View.OnClickListener create(BattleResultDialog resultDialog) {
        return new ResultExitClickListener(resultDialog);
    }

    @Override
    public void onClick(View v) {
        if (resultDialog.exitListener != null) {
            resultDialog.exitListener.onExit("result dialog exit action from has result click");
            resultDialog.dismiss();
        }
    }
}
