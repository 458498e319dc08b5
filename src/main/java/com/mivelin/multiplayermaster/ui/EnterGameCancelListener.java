/*
 * Dialog cancel listener that logs the cancel and then unsubscribes the Rx task it was created
 * with, so cancelling the enter-game loading dialog stops the work that dialog is waiting on.
 */
package com.mivelin.multiplayermaster.ui;

import android.content.DialogInterface;

import rx.Subscription;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;

final class EnterGameCancelListener implements DialogInterface.OnCancelListener {

    private final Subscription task;

    private EnterGameCancelListener(Subscription task) {
        this.task = task;
    }

    public static DialogInterface.OnCancelListener create(Subscription task) {
        return new EnterGameCancelListener(task);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Logger.d("======> 进入游戏dialog dismiss");
        SubscriptionUtils.unsubscribeQuietly(task);
    }
}
