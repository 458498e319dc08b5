/*
 * Runs Google Play in-app billing for the SDK on a dedicated HandlerThread, and every blocking
 * billing step is posted to handler2: binding, owned-purchase scans, consumption and SKU lookups.
 * startCharge takes a server reply, maps the server's chOrderId to the merchant order id, and
 * launches the buy flow with chOrderId as developer payload. Owned purchases, scanned on connect
 * and before each charge, are sent to /googlepay/check. CheckOrderCallback then feeds the verdict
 * to handleVerifyResult, which notifies listeners and, for five statuses, consumes the token.
 */
package com.belnevik.sdk.kpayinternational.googleiab;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.vending.billing.IInAppBillingService;
import com.belnevik.sdk.kpayinternational.PaySdk;
import com.belnevik.sdk.kpayinternational.http.FormParams;
import com.belnevik.sdk.kpayinternational.http.TaskQueue;
import com.belnevik.sdk.kpayinternational.http.TextHttpTask;
import com.belnevik.sdk.kpayinternational.model.Order;
import com.belnevik.sdk.kpayinternational.model.Session;
import com.belnevik.sdk.kpayinternational.model.order.OrderStatusDefs.OrderStatus;
import com.belnevik.sdk.kpayinternational.listener.PayActionListener;
import com.belnevik.sdk.kpayinternational.util.ApiUrls;

public class GoogleIabPayService extends PayApi {
	/**
	 * Maps the chOrderId sent to Google as developer payload to the merchant order id. The map is
	 * static and shared by every instance; startCharge writes to it, and CheckOrderCallback reads
	 * and removes entries.
	 */
	static HashMap<String, String> orderProductIds = new HashMap<String, String>();
	/**
	 * Maps developer payload to the purchase token found by the owned-purchase scan, so
	 * handleVerifyResult can consume the right token.
	 */
	private static HashMap<String, String> pendingPurchaseTokens = new HashMap<String, String>();
	IInAppBillingService billingService;
	ServiceConnection serviceConnection;

	Context appContext;
	private HandlerThread workerThread;
	Handler handler2;

	boolean connected = false;

	public GoogleIabPayService(Context context) {
		// The worker thread must exist before scheduleBind, because scheduleBind posts to
		// handler2.
		appContext = context.getApplicationContext();
		startWorkerThread();
		scheduleBind(0);
	}

	void scheduleBind(long delay) {
		handler2.postDelayed(new ServiceBindTask(this), delay);
	}

	/**
	 * Dispatches first, then consumes. PAY_SUCCESS gives dispatchNotice and consumes the token;
	 * NOTICE_BUSINESS_SUCCESS_PAY_SUCCESS gives dispatchStart and consumes. PENDING gives
	 * dispatchNotice and keeps the token, so a later scan verifies the purchase again. A code for
	 * which fromCode returns null gives dispatchNotice with no consume, and any other known status
	 * gives dispatchError.
	 */
	void handleVerifyResult(String developerPayload, String product,
							int status, String errorMessage) {
		Log.i("GoogleIABPayService", "handleVerifyResult for:" + developerPayload + " status:"
				+ status);

		OrderStatus orderStatus = OrderStatus.fromCode(status);
		// With no mapped product nothing is dispatched, but the token is still consumed for the
		// listed statuses.
		if (product != null) {
			if (orderStatus == null) {
				dispatchNotice(product);
			} else {
				switch (orderStatus) {
				case START_ORDER:
				case CARD_PAY_START:
				case PENDING:
				case PAY_SUCCESS:
				case NOTICE_CURRENCY_SUCCESS:
					dispatchNotice(product);
					break;
				case NOTICE_BUSINESS_SUCCESS_PAY_SUCCESS:
					dispatchStart(product);
					break;
				case NOTICE_CURRENCY_FAIL:
				case NOTICE_BUSINESS_FAIL:
					dispatchNotice(product);
					break;
				default:
					dispatchError(product, status, errorMessage);
				}
			}
		}

		if (orderStatus != null) {
			switch (orderStatus) {
			case PAY_SUCCESS:
			case NOTICE_CURRENCY_SUCCESS:
			case NOTICE_BUSINESS_SUCCESS_PAY_SUCCESS:
			case NOTICE_CURRENCY_FAIL:
			case NOTICE_BUSINESS_FAIL:
				// The token is null when no scan recorded this payload; consumeSync then does
				// nothing.
				String token = pendingPurchaseTokens.get(developerPayload);
				consumeAsync(token);
				pendingPurchaseTokens.remove(developerPayload);
				break;
			}
		}
	}

	private void startWorkerThread() {
		workerThread = new HandlerThread("GooglePlayServiceWorkThread");
		workerThread.start();
		handler2 = new Handler(workerThread.getLooper());
	}

	final void queryPurchases() {
		handler2.post(new QueryPurchasesTask(this));
	}

	/**
	 * Pages through owned in-app purchases, starting from a null continuation token. It does
	 * nothing while disconnected.
	 */
	final void queryPurchasesPage(String token) {
		if (!isConnected()) {
			return;
		}

		try {
			Bundle ownedItems = billingService.getPurchases(3, appContext.getPackageName(),
					"inapp", token);
			int response = ownedItems.getInt("RESPONSE_CODE");
			// 0 is the billing API's success code; any other response ends the scan without
			// notice.
			if (response == 0) {
				ArrayList<String> ownedSkus = ownedItems
						.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> purchaseDataList = ownedItems
						.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				String nextToken = ownedItems
						.getString("INAPP_CONTINUATION_TOKEN");

				// The purchase data list and the signature list are parallel: index i of each
				// belongs to the same purchase.
				for (int i = 0; i < ownedSkus.size(); ++i) {
					String purchaseData = ownedSkus.get(i);
					String signatureData = purchaseDataList.get(i);

					JSONObject jo = new JSONObject(purchaseData);
					String purchaseToken = jo.getString("purchaseToken");
					String developerPayload = jo.getString("developerPayload");

					// Recorded before verification, so the token is available to consume when the
					// verdict arrives.
					recordPurchaseToken(developerPayload, purchaseToken);

					if (developerPayload != null) {
						verifyOrder(developerPayload, purchaseData,
								signatureData, 3);
					}
				}

				// Each further page recurses with the token Google returned; a null token marks
				// the last page.
				if (nextToken != null) {
					queryPurchasesPage(nextToken);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void consumeAsync(String purchaseToken) {
		handler2.post(new ConsumeTask(this, purchaseToken));
	}

	/**
	 * Runs on the worker thread via ConsumeTask. It skips when disconnected or when the token is
	 * null or empty, and only logs the response code.
	 */
	final void consumeSync(String purchaseToken) {
		if (isConnected()) {
			Log.i("GoogleIABPayService", "consumeSync token:" + purchaseToken);
			if (!(TextUtils.isEmpty(purchaseToken))) {
				try {
					int response = billingService.consumePurchase(3,
							appContext.getPackageName(), purchaseToken);
					Log.i("GoogleIABPayService", "consumeSync result:" + response);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Looks up one in-app SKU and builds a Session from the first details entry;
	 * price_amount_micros is the price times one million, e.g. 990000 for 0.99. It returns null
	 * when disconnected, on a non-zero response, on an empty list or on any exception.
	 */
	final Session fetchProductDetails(final String productId) {
		if (isConnected()) {
			try {
				ArrayList<String> productList = new ArrayList<String>();
				productList.add(productId);
				Bundle query = new Bundle();
				query.putStringArrayList("ITEM_ID_LIST", productList);

				Bundle skuDetails = billingService.getSkuDetails(3, appContext.getPackageName(), "inapp", query);

				int response = skuDetails.getInt("RESPONSE_CODE");

				if (response == 0) {
					ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
					if (responseList.size() > 0) {
						String thisResponse = responseList.get(0);

						JSONObject object = new JSONObject(thisResponse);
						String price = object.getString("price");
						long priceAmountMicros = object.getLong("price_amount_micros");
						String priceCurrencyCode = object.getString("price_currency_code");

						return new Session(productId, price, priceAmountMicros, priceCurrencyCode);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return null;
	}

	@Override
	protected FormParams buildParams(Order order) {
		FormParams params = super.buildParams(order);
		if (order.getExtra() != null) {
			params.put("prodId", order.getExtra().getValue());
		}
		return params;
	}

	public String getProductIdForOrder(String product) {
		return orderProductIds.get(product);
	}

	/**
	 * The scan is only posted to the worker thread, so PayApi's charge proceeds at once and the
	 * scan may finish after it.
	 */
	@Override
	public void charge(Activity activity, Order order) {
		queryPurchases();
		super.charge(activity, order);
	}

	@Override
	public void startCharge(String resp, Activity activity, Order order) {
		try {
			JSONObject object = new JSONObject(resp);
			int code = object.getInt("code");
			switch(code) {
				case 200:
					JSONObject h5Data = object.getJSONObject("data");
					String payUrl = h5Data.getString("payUrl");
					JSONObject payData = new JSONObject(payUrl);
					String product = payData.getString("chOrderId");
					String productId = order.getOrderId();

					// Stored before launching, so a verification reply for this chOrderId can find
					// the merchant order.
					orderProductIds.put(product, productId);
					launchBuyIntent(product, order.getExtra().getValue(), activity);
					break;
				default:
					String errorMessage = "";
					if(object.has("message")) {
						errorMessage = object.getString("message");
					}
					dispatchError(order.getOrderId(), code, errorMessage);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			dispatchError(order.getOrderId(), -10001, "Json Parse Error.");
		}
	}

	public void recordPurchaseToken(String orderId, String purchaseToken) {
		pendingPurchaseTokens.put(orderId, purchaseToken);
	}

	/**
	 * Launches Google's purchase UI for productId with orderId as developer payload; the result
	 * reaches the activity with request code 1001. onStart fires after a successful launch. A lost
	 * connection gives -10005; a null bundle, a missing BUY_INTENT or any exception gives -10006.
	 */
	public void launchBuyIntent(String orderId, String productId, Activity activity) {
		if (!(isConnected())) {
			dispatchError(orderId, -10005, "Google Play Service not connected.");
			return;
		}

		boolean ok = false;
		try {
			Bundle buyIntentBundle = billingService.getBuyIntent(3,
					appContext.getPackageName(), productId, "inapp", orderId);
			if (buyIntentBundle != null) {
				PendingIntent pendingIntent = buyIntentBundle
						.getParcelable("BUY_INTENT");
				if (pendingIntent != null) {
					activity.startIntentSenderForResult(
							pendingIntent.getIntentSender(), 1001,
							new Intent(), Integer.valueOf(0).intValue(),
							Integer.valueOf(0).intValue(), Integer.valueOf(0)
									.intValue());
					ok = true;

					PayActionListener callback = PaySdk.getStorage().getActionListener();
					if (callback != null) {
						callback.onStart();
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!(ok))
			dispatchError(orderId, -10006,
					"Get buy intent error，maybe there has another order has not completed.");
	}

	/**
	 * Queues a GET to /googlepay/check with the business id, the order id and the URL-encoded
	 * purchase data and signature. The callback carries left as its retry count.
	 */
	public void verifyOrder(String orderId, String productId,
							String developerPayload, int left) {
		TextHttpTask task = new TextHttpTask(ApiUrls.buildUrl("/googlepay/check"), "GET",
				new CheckOrderCallback(this, orderId, left, productId, developerPayload));
		task.addParam("businessId", PaySdk.getBusinessId());
		task.addParam("businessOrderId", orderId);

		try {
			task.addParam("purchaseData", URLEncoder.encode(productId, "UTF-8"));
			task.addParam("purchaseSign",
					URLEncoder.encode(developerPayload, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		TaskQueue.getInstance().enqueue(task);
	}

	public boolean isConnected() {
		return connected;
	}

	public void queryProductDetails(String productId) {
		handler2.post(new FetchProductDetailsTask(this, productId));
	}
}
