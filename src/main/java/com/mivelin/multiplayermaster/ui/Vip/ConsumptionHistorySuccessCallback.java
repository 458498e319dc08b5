/*
 * Success callback for an Rx subscription: create captures the activity and a refresh flag, and
 * call casts the untyped result to BaseOPayRecordResp and passes both to onRecordsLoaded.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOPayRecordResp;

import rx.functions.Action1;

final class ConsumptionHistorySuccessCallback implements Action1 {
    private final ConsumptionHistoryActivity activity;
    /**
     * Fixed at creation, so each subscription needs its own instance carrying its own flag.
     */
    private final boolean refresh;

    private ConsumptionHistorySuccessCallback(ConsumptionHistoryActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    public static Action1 create(ConsumptionHistoryActivity activity, boolean refresh) {
        return new ConsumptionHistorySuccessCallback(activity, refresh);
    }

    @Override
    public void call(Object obj) {
        activity.onRecordsLoaded(refresh, (BaseOPayRecordResp) obj);
    }
}
