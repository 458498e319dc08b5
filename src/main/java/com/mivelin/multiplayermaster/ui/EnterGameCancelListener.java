package com.mivelin.multiplayermaster.ui;

import android.content.DialogInterface;

import c.j_2;

import com.b.a.b_2;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;

/**
 * A user cancel of the loading dialog stops the speed measurement, so no result arrives and the
 * game is never started.
 */
final class EnterGameCancelListener implements DialogInterface.OnCancelListener {

    private final j_2 task;

    private EnterGameCancelListener(j_2 task) {
        this.task = task;
    }

    public static DialogInterface.OnCancelListener create(j_2 task) {
        return new EnterGameCancelListener(task);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        b_2.b("======> 进入游戏dialog dismiss");
        SubscriptionUtils.unsubscribeQuietly(task);
    }
}
