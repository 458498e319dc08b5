package com.belnevik.sdk.kpayinternational.listener;

public interface PayListener {
    void onSuccess(String productId);

    /**
     * productId may be empty when the order cannot be matched.
     */
    void onFailure(String productId, int code, String message);

    void onConsumed(String productId);

    /**
     * productId is empty when Google returns no purchase data.
     */
    void onPending(String productId);
}
