/*
 * Handles the queue dialog's cancel button by marking the action as user-driven and calling
 * enterPayQueue, which submits a match request and dismisses the dialog.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.view.View;

final class QueueCancelListener implements View.OnClickListener {
    private final QueueDialog queueDialog;

    private QueueCancelListener(QueueDialog queueDialog) {
        this.queueDialog = queueDialog;
    }

    public static View.OnClickListener create(QueueDialog queueDialog) {
        return new QueueCancelListener(queueDialog);
    }

    @Override
    public void onClick(View v) {
        // Set before the dismiss inside enterPayQueue, so the dismiss listener does not submit the
        // request a second time.
        queueDialog.userAction = true;

        queueDialog.enterPayQueue();
    }

}
