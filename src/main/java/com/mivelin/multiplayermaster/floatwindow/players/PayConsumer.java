/*
 * Starts a pay consume through ServerConnector and subscribes ConsumeAction for the reply and
 * ErrorAction for failures, both bound to the caller's PayCallback.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;

public class PayConsumer {

    public static String defaultValue = "empty";

    /**
     * Prints the throwable, calls onFailure and reports fault code 501 plus a throwable consume
     * error. callback must not be null.
     */
    static void onConsumeError(PayCallback callback, Throwable e) {
        e.printStackTrace();
        callback.onFailure();
        EventReporter2.reportPayEventFaultCode("payevent_fault_code", "501");
        EventReporter2.reportHeroConsumeError("pay_consume_error_", "throwable");
    }

    public static void consume(String orderId, int value, int timeout, String uid, PayCallback callback) {
        ServerConnector.consume(orderId, value, timeout, uid)
                .subscribe(ConsumeAction.create(callback, value), ErrorAction.create(callback));
    }

    public interface PayCallback {
        void onSuccess();
        void onInsufficientBalance(int value);
        void onFailure();
    }
}
