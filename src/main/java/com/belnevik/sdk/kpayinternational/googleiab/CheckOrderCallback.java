/*
 * Handles the server's reply to a Google purchase verification request. It resolves the merchant
 * order id mapped to this callback's orderId and turns the reply into a status for
 * GoogleIabPayService.handleVerifyResult. While retries remain, it schedules another attempt on
 * the service's worker thread.
 */
package com.belnevik.sdk.kpayinternational.googleiab;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.belnevik.sdk.kpayinternational.http.HttpCallback;
import com.belnevik.sdk.kpayinternational.model.order.OrderStatusDefs.OrderStatus;

class CheckOrderCallback implements HttpCallback {
	final GoogleIabPayService owner;
	final String orderId;
	final int retriesLeft;
	final String productId;
	final String developerPayload;

	CheckOrderCallback(GoogleIabPayService owner, String orderId,
                       int retriesLeft, String productId, String developerPayload) {
		this.owner = owner;
		this.orderId = orderId;
		this.retriesLeft = retriesLeft;
		this.productId = productId;
		this.developerPayload = developerPayload;
	}

	/**
	 * This local orderId is the merchant order id that orderProductIds holds under this callback's
	 * orderId. It is null when no charge in this process stored that key.
	 */
	public void onSuccess(Object content) {
		String orderId = GoogleIabPayService.orderProductIds.get(this.orderId);
		try {
			JSONObject object = new JSONObject(content.toString());
			int code = object.getInt("code");
			switch(code) {
				case 200:
					JSONObject data = object.getJSONObject("data");
					int status = data.getInt("status");
					String desc = data.getString("desc");
					String extra = data.getString("extra");
					String message = desc;
					// Example: desc "done" with extra "abc" gives "done Extra:abc"; an empty extra
					// leaves just desc.
					if(!TextUtils.isEmpty(extra)) {
						message = desc + " Extra:" + extra;
					}
					owner.handleVerifyResult(this.orderId, orderId, status,
						message);
					break;
				default:
					// With retries left, verifyOrder runs again after 3000 ms with one fewer
					// retry. At zero, the order is reported as PENDING with the server's message.
					if (this.retriesLeft > 0) {
						this.owner.handler2.postDelayed(new CheckOrderRetryTask(this),
								3000);
						break;
					}
					owner.handleVerifyResult(this.orderId, orderId,
							OrderStatus.PENDING.ordinal(),
							object.getString("message"));
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
			PayApi.dispatchNotice(orderId);
		}

		GoogleIabPayService.orderProductIds.remove(this.orderId);
	}

	public void onFailure(Object content) {
		String orderId = GoogleIabPayService.orderProductIds.get(this.orderId);
		if (orderId != null) {
			PayApi.dispatchNotice(orderId);
		}
		GoogleIabPayService.orderProductIds.remove(this.orderId);
	}
}
