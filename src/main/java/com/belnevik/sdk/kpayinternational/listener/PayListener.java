/*
 * Order-outcome callbacks keyed by product id; KPayResultHandler reports failures through
 * onOrderFailed and response code 1 through onLogError.
 */
package com.belnevik.sdk.kpayinternational.listener;

public interface PayListener {
    void onOrderCreated(String productId);

    void onOrderFailed(String productId, int code, String message);

    void onCancel(String productId);

    void onLogError(String productId);
}
