package com.belnevik.sdk.kpayinternational.api;

import android.app.Activity;

import com.belnevik.sdk.kpayinternational.model.Order;
import com.belnevik.sdk.kpayinternational.listener.ChannelListListener;
import com.belnevik.sdk.kpayinternational.listener.PayActionListener;
import com.belnevik.sdk.kpayinternational.listener.PayListener;
import com.belnevik.sdk.kpayinternational.listener.ProductDetailsListener;
import com.belnevik.sdk.kpayinternational.listener.ServiceStateListener;

/**
 * Entry point for the payment flow; listeners set here are read back by the billing channel and
 * its tasks.
 */
public interface KPayApi {

	void setPayCallback(ChannelListListener callback);

	void setActionListener(PayActionListener callback);

	void setServiceListener(ServiceStateListener callback);

	void setProductDetailsListener(ProductDetailsListener callback);

	void queryProductDetails(String orderId);

	void setPayParams(PayListener params);

	/**
	 * In the implementation this triggers a channel query rather than releasing resources, and
	 * only when payment is enabled.
	 */
	void dispose();

	boolean isConnected();

	void pay(Activity activity, Order order);

	ChannelListListener getPayCallback();

	PayListener getPayParams();

	ServiceStateListener getServiceListener();

	ProductDetailsListener getProductDetailsListener();

	PayActionListener getActionListener();
}
