/*
 * Runs when the queue dialog closes for any reason. It clears cancelled, notifies the finish
 * listener, unregisters the dialog from the event bus and, for queue type 2, reports the join-line
 * result as fail. If no button press and no finished queue were recorded, it calls enterPayQueue
 * to submit a match request.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.content.DialogInterface;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;

/**
 * Listener pass the dialog dismiss event
 */
final class QueueDismissListener implements DialogInterface.OnDismissListener {

    private final QueueDialog queueDialog;

    private QueueDismissListener(QueueDialog queueDialog) {
        this.queueDialog = queueDialog;
    }

    public static DialogInterface.OnDismissListener create(QueueDialog queueDialog) {
        return new QueueDismissListener(queueDialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        queueDialog.cancelled = false;
        queueDialog.listener.onFinish();
        EventBusUtils.unregisterSubscriber(queueDialog);

        if (queueDialog.queueType == 2) {
            EventReporter2.reportSurvivalGameJoinLine("survivalgame_join_line", "result", "fail");
        }

        // Both buttons set userAction and a finished queue sets joined, so this branch covers
        // other dismissals, such as the back key.
        if (!queueDialog.userAction && !queueDialog.joined) {
            queueDialog.enterPayQueue();
        }
    }

}
