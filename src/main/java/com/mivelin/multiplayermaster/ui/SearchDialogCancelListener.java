/*
 * Dialog cancel listener holding one Rx task: cancelling the dialog unsubscribes that task through
 * the quiet helper, so the work the dialog was waiting on stops.
 */
package com.mivelin.multiplayermaster.ui;

import android.content.DialogInterface;

import rx.Subscription;

final class SearchDialogCancelListener implements DialogInterface.OnCancelListener {

    private final Subscription task;

    private SearchDialogCancelListener(Subscription task) {
        this.task = task;
    }

    public static DialogInterface.OnCancelListener create(Subscription task) {
        return new SearchDialogCancelListener(task);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        com.mivelin.multiplayermaster.core.async.SubscriptionUtils.unsubscribeQuietly(task);
    }
}
