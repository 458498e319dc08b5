/*
 * Exposes a pay listener and a channel-list listener through static getters that read fields of
 * one lazily created instance.
 */
package com.belnevik.sdk.kpayinternational.api;

import com.belnevik.sdk.kpayinternational.listener.ChannelListListener;
import com.belnevik.sdk.kpayinternational.listener.PayListener;

public class KPayRegistry {

	private static KPayRegistry instance;
	private PayListener payParams;
	private ChannelListListener payCallback;

	private KPayRegistry() {
	}

	public static PayListener getPayParams() {
		return getInstance().payParams;
	}

	public static ChannelListListener getPayCallback() {
		return getInstance().payCallback;
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	private static synchronized KPayRegistry getInstance() {
		if (instance == null) {
			instance = new KPayRegistry();
		}
		return instance;
	}
}
