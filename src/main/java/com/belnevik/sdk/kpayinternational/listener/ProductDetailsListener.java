/*
 * Single callback that delivers a Session when onProductLoaded fires.
 */
package com.belnevik.sdk.kpayinternational.listener;

import com.belnevik.sdk.kpayinternational.model.Session;

public interface ProductDetailsListener {
    void onProductLoaded(Session session);
}
