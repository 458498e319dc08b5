/*
 * Maps the server's reply to a consume request onto ConsumePropsCallback. Code 201 sends the
 * response data to onMessage, 411 calls onSuccess and 402 calls onCodeError with the props id. Any
 * other code calls onFailure and reports the error. The props id, count and currency are kept so a
 * failure report can include them, and the props id also goes to onCodeError.
 */
package com.mivelin.multiplayermaster.utils.pay;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOConsumeResp;

final class ConsumeResultAction implements rx.functions.Action1 {
    private final PayUtils.ConsumePropsCallback owner;
    private final int propsId;
    private final int count;
    private final String currency;

    private ConsumeResultAction(PayUtils.ConsumePropsCallback owner, int propsId, int count, String currency) {
        this.owner = owner;
        this.propsId = propsId;
        this.count = count;
        this.currency = currency;
    }

    public static rx.functions.Action1 create(PayUtils.ConsumePropsCallback owner, int propsId, int count, String currency) {
        return new ConsumeResultAction(owner, propsId, count, currency);
    }

    @Override
    public void call(Object p1) {
        BaseOConsumeResp consumeResp = (BaseOConsumeResp) p1;
        com.orhanobut.logger.Logger.d("jdoe pay consume in");
        com.orhanobut.logger.Logger.d("jdoe pay consume code : " + consumeResp.getCode());
        // Logging runs before the callback check, so it happens even when no callback was given.
        if (consumeResp.getData() == null) {
            com.orhanobut.logger.Logger.d("jdoe pay consume data is null (403)");
        } else
            com.orhanobut.logger.Logger.d("jdoe pay consume data : " + consumeResp.getData());
        if (owner != null) {
            if (consumeResp.getCode() == 201) {
                owner.onMessage(consumeResp.getData());
                EventReporter2.reportHeroConsumeError("pay_consume_success_", consumeResp.getCode() + "");
            } else if (consumeResp.getCode() == 411) {
                owner.onSuccess();
            } else if (consumeResp.getCode() == 402) {
                // onCodeError receives the stored props id, whatever the interface names its
                // parameter.
                owner.onCodeError(propsId);
            } else {
                owner.onFailure();
                EventReporter2.reportHeroConsumeError("pay_consume_error_", consumeResp.getCode() + "");
                // Fault code "502" is reported for every unlisted response code, not only for 502.
                EventReporter2.reportPayEventFaultCode("payevent_fault_code", "502");
                // Example: code 502 shows the mm_pay_login_timeout_message toast and reports error
                // type "pay_consume_error_502". Code 503 gives "pay_consume_error_503" and no
                // toast.
                if (consumeResp.getCode() == 502) {
                    ToastUtils.showLongToast(R.string.mm_pay_login_timeout_message);
                }
                PayUtils.reportConsumeError(propsId, count, currency, "pay_consume_error_" + consumeResp.getCode());
            }
        }
    }
}
