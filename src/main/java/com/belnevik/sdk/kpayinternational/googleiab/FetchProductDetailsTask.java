/*
 * Runs on the service's worker thread and fetches details for one product id. It hands the
 * Session, or null when the lookup failed, to the stored ProductDetailsListener, so that listener
 * is called off the main thread. Nothing happens when no listener is set.
 */
package com.belnevik.sdk.kpayinternational.googleiab;

import com.belnevik.sdk.kpayinternational.PaySdk;
import com.belnevik.sdk.kpayinternational.model.Session;
import com.belnevik.sdk.kpayinternational.listener.ProductDetailsListener;

class FetchProductDetailsTask implements Runnable {
	final GoogleIabPayService owner;
	final String orderId;

	FetchProductDetailsTask(GoogleIabPayService owner, String orderId) {
		this.owner = owner;
		this.orderId = orderId;
	}

	public void run() {
		Session productDetails = owner.fetchProductDetails(orderId);
		ProductDetailsListener callback = PaySdk.getStorage().getProductDetailsListener();
		if (callback != null) {
			callback.onProductLoaded(productDetails);
		}
	}
}
