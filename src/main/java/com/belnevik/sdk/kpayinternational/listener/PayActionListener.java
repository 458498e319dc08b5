/*
 * Callbacks onStart and onOrderSuccess; KPayResultHandler invokes the latter with product, order
 * and token.
 */
package com.belnevik.sdk.kpayinternational.listener;

public interface PayActionListener {
    void onStart();

    void onOrderSuccess(String productId, String orderId, String purchaseToken);
}
