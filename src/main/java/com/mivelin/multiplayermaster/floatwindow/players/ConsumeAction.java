/*
 * Handles the server's reply to a pay consume request: it logs the reply, and if a callback is
 * present, sends code 200 to onSuccess and 402 to onInsufficientBalance with the requested value.
 * Any other code goes to onFailure along with two error analytics events. With a null callback,
 * only the logging happens.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOConsumeResp;
import com.mivelin.multiplayermaster.floatwindow.AppResources;

final class ConsumeAction implements rx.functions.Action1 {
    private final PayConsumer.PayCallback callback;
    private final int value;

    private ConsumeAction(PayConsumer.PayCallback callback, int value) {
        this.callback = callback;
        this.value = value;
    }

    public static rx.functions.Action1 create(PayConsumer.PayCallback callback, int value) {
        return new ConsumeAction(callback, value);
    }

    @Override
    public void call(Object data) {
        // This cast expects the observable to emit BaseOConsumeResp; any other type throws
        // ClassCastException here.
        BaseOConsumeResp res = (BaseOConsumeResp)data;
        Logger.d("alder pay consume in");
        Logger.d("alder pay consume code : " + res.getCode());
        if(res.getData() == null) {
            Logger.d("alder pay consume data is null (403)");
        } else {
            Logger.d("alder pay consume data : " + res.getData());
        }
        if(callback != null) {
            if (res.getCode() == 200) {
                callback.onSuccess();
                // Success is reported through the same consume-error reporter, under a success
                // prefix.
                EventReporter2.reportHeroConsumeError("pay_consume_success_", res.getCode()+"");
            } else if (res.getCode() == 402) {
                callback.onInsufficientBalance(value);
            } else {
                callback.onFailure();
                EventReporter2.reportHeroConsumeError("pay_consume_error_", res.getCode()+"");
                EventReporter2.reportPayEventFaultCode("payevent_fault_code", "502");
                // Only code 502 also shows a long login-timeout toast, and it does so after
                // onFailure has run.
                if(res.getCode() == 502) {
                    ToastUtils.showLongToast(AppResources.StringRes.mm_pay_login_timeout_message);
                }
            }
        }
    }
}
