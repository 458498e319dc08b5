/*
 * Error callback for an Rx subscription: create captures a ConsumptionHistoryActivity, and call
 * casts the untyped argument to Throwable and hands it to that activity's onRecordsFailed.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import rx.functions.Action1;

final class ConsumptionHistoryErrorCallback implements Action1 {
    private final ConsumptionHistoryActivity activity;

    private ConsumptionHistoryErrorCallback(ConsumptionHistoryActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(ConsumptionHistoryActivity activity) {
        return new ConsumptionHistoryErrorCallback(activity);
    }

    @Override
    public void call(Object obj) {
        activity.onRecordsFailed((Throwable) obj);
    }
}
