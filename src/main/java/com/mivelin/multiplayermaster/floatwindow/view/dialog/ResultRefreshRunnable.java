/*
 * Wraps BattleResultDialog.refreshContent as a Runnable so updateResult can hand the refresh to
 * SubscriptionUtils.runAsync; it holds the dialog it was created for.
 */
package com.mivelin.multiplayermaster.floatwindow.view.dialog;

final class ResultRefreshRunnable implements Runnable {
    private final BattleResultDialog resultDialog;

    private ResultRefreshRunnable(BattleResultDialog resultDialog) {
        this.resultDialog = resultDialog;
    }

    public static Runnable create(BattleResultDialog resultDialog) {
        return new ResultRefreshRunnable(resultDialog);
    }

    @Override
    public void run() {
        resultDialog.refreshContent();
    }
}
