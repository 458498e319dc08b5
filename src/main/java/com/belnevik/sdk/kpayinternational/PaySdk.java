/*
 * Process-wide entry point that keeps the SDK state in one lazily created instance. init stores
 * the business id, builds the API and pay style objects and a fresh config, then asks the server
 * for the global button switches. ConfigCallback later writes the answer into payConfig. The
 * static getters read that same instance, so they return null until init has run.
 */
package com.belnevik.sdk.kpayinternational;

import android.content.Context;
import android.util.Log;

import com.belnevik.sdk.kpayinternational.http.TaskQueue;
import com.belnevik.sdk.kpayinternational.http.TextHttpTask;
import com.belnevik.sdk.kpayinternational.api.KPayApi;
import com.belnevik.sdk.kpayinternational.api.PayStyle;
import com.belnevik.sdk.kpayinternational.api.impl.DefaultPayStyle;
import com.belnevik.sdk.kpayinternational.api.impl.KPayApiImpl;
import com.belnevik.sdk.kpayinternational.model.GlobalConfig;
import com.belnevik.sdk.kpayinternational.util.ApiUrls;

/**
 * 外部接口 方便调用
 *
 */
public class PaySdk {
	private static PaySdk instance = null;

	private String businessId;
	private PayStyle cache;
	private KPayApi storage;
	private boolean initialized = false;
	/**
	 * Package-visible so that ConfigCallback can update it after the config request returns.
	 */
	GlobalConfig payConfig;
	private PaySdk() {
	}
	
	/**
	 * 获取是否开启按钮配置信息
	 */
	public static void fetchGlobalButton() {
		// The GET goes through TaskQueue, so this returns at once and ConfigCallback receives the
		// reply later. A null businessId is left out of the query because FormParams skips empty
		// values.
		TextHttpTask task = new TextHttpTask(ApiUrls.buildUrl("/gobalButton/get"),
				"GET", new ConfigCallback());
		task.addParam("businessId", getInstance().businessId);
		TaskQueue.getInstance().enqueue(task);
	}
	
	/*
	 * 初始化SDK
	 */
	public static void init(Context context, String businessId) {
		PaySdk sdk = getInstance();
		sdk.businessId = businessId;
		sdk.storage = new KPayApiImpl(context);
		sdk.cache = new DefaultPayStyle();
		// Created before the fetch so that the callback has a config to update.
		sdk.payConfig = GlobalConfig.create();
		sdk.fetchGlobalButton();
	}

	public static boolean isInitialized() {
		PaySdk sdk = getInstance();
		return sdk.initialized;
	}

	public static KPayApi getStorage() {
		PaySdk sdk = getInstance();
		if (sdk.storage == null) {
			Log.i("KPaySDK", "The SDK has not initialized.return null");
			return null;
		}
		return sdk.storage;
	}

	public static String getBusinessId() {
		PaySdk sdk = getInstance();
		return sdk.businessId;
	}

	public static GlobalConfig getPayConfig() {
		PaySdk sdk = getInstance();
		return sdk.payConfig;
	}

	public static synchronized PaySdk getInstance() {
		if (instance == null) {
			instance = new PaySdk();
		}
		return instance;
	}
}
