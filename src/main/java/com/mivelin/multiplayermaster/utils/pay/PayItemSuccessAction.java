/*
 * Handles the server's reply to an order request. Code 200 reports success and passes the response
 * data to onSuccess as the order id. Any other code reports the code, records fault code "202",
 * calls onFailure and sends an order error report. The type, price, props id, count, package id
 * and currency are kept only for that report.
 */
package com.mivelin.multiplayermaster.utils.pay;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOPayItemResp;

final class PayItemSuccessAction implements rx.functions.Action1 {
    private final PayUtils.PayOrderCallback owner;
    private final int type;
    private final double price;
    private final int propsId;
    private final int count;
    private final int packageId;
    private final String currency;

    private PayItemSuccessAction(PayUtils.PayOrderCallback owner, int type, double price, int propsId, int count, int packageId, String currency) {
        this.owner = owner;
        this.type = type;
        this.price = price;
        this.propsId = propsId;
        this.count = count;
        this.packageId = packageId;
        this.currency = currency;
    }

    public static rx.functions.Action1 create(PayUtils.PayOrderCallback owner, int type, double price, int propsId, int count, int packageId, String currency) {
        return new PayItemSuccessAction(owner, type, price, propsId, count, packageId, currency);
    }

    @Override
    public void call(Object p1) {
        // Logging happens before the null check, so it runs even without a callback.
        BaseOPayItemResp payItemResp = (BaseOPayItemResp) p1;
        com.orhanobut.logger.Logger.d("jdoe pay in");
        com.orhanobut.logger.Logger.d("jdoe pay code : " + payItemResp.getCode());
        com.orhanobut.logger.Logger.d("jdoe pay data : " + payItemResp.getData());
        // With no callback, neither the analytics events nor the server error report are sent.
        if (owner != null) {
            if (payItemResp.getCode() == 200) {
                EventReporter2.reportHeroOrderIdError("get_order_id_success_", payItemResp.getCode() + "");
                owner.onSuccess(payItemResp.getData());
            } else {
                EventReporter2.reportHeroOrderIdError("get_order_id_error_", payItemResp.getCode() + "");
                EventReporter2.reportPayEventFaultCode("payevent_fault_code","202");
                owner.onFailure();
                // Example: code 500 produces error type "get_order_id_error_500".
                PayUtils.reportOrderError(type, price, propsId, count, packageId, currency, "get_order_id_error_" + payItemResp.getCode());
            }
        }
    }
}
