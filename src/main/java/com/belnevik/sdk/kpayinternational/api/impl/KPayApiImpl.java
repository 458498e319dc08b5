/*
 * Implements the payment facade on one GoogleIabPayService built from the given context. The
 * listener setters only store references, which the matching getters return. Channel loading and
 * payment are both skipped unless the SDK pay config reports pay as open. A payment is then routed
 * by the order's type to a channel that performs the charge.
 */
package com.belnevik.sdk.kpayinternational.api.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belnevik.sdk.kpayinternational.PaySdk;
import com.belnevik.sdk.kpayinternational.api.KPayApi;
import com.belnevik.sdk.kpayinternational.model.Order;
import com.belnevik.sdk.kpayinternational.listener.ChannelListListener;
import com.belnevik.sdk.kpayinternational.listener.PayActionListener;
import com.belnevik.sdk.kpayinternational.listener.PayListener;
import com.belnevik.sdk.kpayinternational.listener.ProductDetailsListener;
import com.belnevik.sdk.kpayinternational.listener.ServiceStateListener;
import com.belnevik.sdk.kpayinternational.googleiab.GoogleIabPayService;
import com.belnevik.sdk.kpayinternational.googleiab.PayApi;

public class KPayApiImpl implements KPayApi {

	private GoogleIabPayService googleChannel;
	private PayActionListener actionListener;
	private ServiceStateListener serviceListener;
	private ProductDetailsListener productDetailsListener;
	private PayListener payParams;
	private ChannelListListener payCallback;

	public KPayApiImpl(Context context) {
		googleChannel = new GoogleIabPayService(context);
	}

	/**
	 * Maps an order type to its channel. Only type 100 yields the Google channel; any other type
	 * is logged and returns null, which pay treats as nothing to do.
	 */
	public PayApi channelForType(int type) {
		GoogleIabPayService channel = null;
		switch (type) {
		case 100:
			channel = googleChannel;
			break;
		default:
			Log.e("KPayApiImpl", "unknown channel type for pay param: " + type);
			break;
		}
		return channel;
	}


	@Override
	public void loadChannels() {
		// Channel querying is delegated to PayApi's static queryChannels.
		if (PaySdk.getPayConfig().isOpenPay()) {
			PayApi.queryChannels();
		}
	}

	@Override
	public void pay(Activity activity, Order order) {
		// Example: with pay open, an order of type 100 reaches googleChannel.charge, while type 5
		// logs an error and returns without telling any listener.
		if (PaySdk.getPayConfig().isOpenPay()) {
			PayApi channel = channelForType(order.getType());
			if (channel != null) {
				channel.charge(activity, order);
			}
		}
	}

	@Override
	public void setChannelListListener(ChannelListListener callback) {
		payCallback = callback;
	}

	@Override
	public void setActionListener(PayActionListener callback) {
		actionListener = callback;
	}

	@Override
	public void setServiceListener(ServiceStateListener callback) {
		serviceListener = callback;
	}

	@Override
	public void setProductDetailsListener(ProductDetailsListener callback) {
		productDetailsListener = callback;
	}

	@Override
	public void setPayListener(PayListener params) {
		payParams = params;
	}

	/**
	 * The request is posted to the Google channel's worker thread. The result arrives later
	 * through a ProductDetailsListener that the task looks up, not as a return value.
	 */
	@Override
	public void queryProductDetails(String orderId) {
		googleChannel.queryProductDetails(orderId);
	}

	@Override
	public ChannelListListener getChannelListListener() {
		return payCallback;
	}

	@Override
	public PayListener getPayListener() {
		return payParams;
	}

	@Override
	public ServiceStateListener getServiceListener() {
		return serviceListener;
	}

	@Override
	public ProductDetailsListener getProductDetailsListener() {
		return productDetailsListener;
	}

	@Override
	public boolean isConnected() {
		return googleChannel.isConnected();
	}

	@Override
	public PayActionListener getActionListener() {
		return actionListener;
	}
}
