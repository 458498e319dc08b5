/*
 * Handles the queue dialog's pay button. It marks the action as user-driven, reports an enter-VIP
 * event, starts OpenVIPActivity with an extra naming the source dialog, and then dismisses the
 * queue dialog.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.content.Intent;
import android.view.View;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.ui.Vip.OpenVIPActivity;

final class QueuePayListener implements View.OnClickListener {

    private final QueueDialog queueDialog;

    private QueuePayListener(QueueDialog queueDialog) {
        this.queueDialog = queueDialog;
    }

    public static View.OnClickListener create(QueueDialog queueDialog) {
        return new QueuePayListener(queueDialog);
    }

    @Override
    public void onClick(View v) {
        // Must be set before the dismiss below, so the dismiss listener does not submit a match
        // request.
        queueDialog.userAction = true;

        EventReporter2.reportEnterVip("enter_vip", "from", "_sfcd");

        // The activity is started from the dialog's own context, before the dialog is dismissed.
        Intent intent = new Intent(queueDialog.getContext(), OpenVIPActivity.class);
        intent.putExtra("open_vip_tag", "open_private_dialog_tag");
        queueDialog.getContext().startActivity(intent);

        queueDialog.dismiss();

    }

}
