/*
 * Declares the payment facade the app calls. Paired setters and getters hold listeners for channel
 * lists, pay actions, service state, product details and payment. The remaining calls load
 * channels, start a payment for an Order from an Activity, request product details and report
 * whether billing is connected.
 */
package com.belnevik.sdk.kpayinternational.api;

import android.app.Activity;

import com.belnevik.sdk.kpayinternational.model.Order;
import com.belnevik.sdk.kpayinternational.listener.ChannelListListener;
import com.belnevik.sdk.kpayinternational.listener.PayActionListener;
import com.belnevik.sdk.kpayinternational.listener.PayListener;
import com.belnevik.sdk.kpayinternational.listener.ProductDetailsListener;
import com.belnevik.sdk.kpayinternational.listener.ServiceStateListener;

public interface KPayApi {

	void setChannelListListener(ChannelListListener callback);

	void setActionListener(PayActionListener callback);

	void setServiceListener(ServiceStateListener callback);

	void setProductDetailsListener(ProductDetailsListener callback);

	/**
	 * The shown implementation forwards this argument as the product id for the billing details
	 * lookup.
	 */
	void queryProductDetails(String orderId);

	void setPayListener(PayListener params);

	/**
	 * Queries the pay channels, only when payment is enabled.
	 */
	void loadChannels();

	boolean isConnected();

	void pay(Activity activity, Order order);

	ChannelListListener getChannelListListener();

	PayListener getPayListener();

	ServiceStateListener getServiceListener();

	ProductDetailsListener getProductDetailsListener();

	PayActionListener getActionListener();
}
