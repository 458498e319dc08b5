/*
 * Dialog cancel listener that unsubscribes its stored Rx task through the quiet helper when the
 * dialog is cancelled, stopping the work that was tied to that dialog.
 */
package com.mivelin.multiplayermaster.ui;

import android.content.DialogInterface;

import rx.Subscription;

final class SearchCancelListener implements DialogInterface.OnCancelListener {

    private final Subscription task;

    private SearchCancelListener(Subscription task) {
        this.task = task;
    }

    public static DialogInterface.OnCancelListener create(Subscription task) {
        return new SearchCancelListener(task);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        com.mivelin.multiplayermaster.core.async.SubscriptionUtils.unsubscribeQuietly(task);
    }
}
