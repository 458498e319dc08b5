/*
 * Carries the activity and order of one charge request so the HTTP result can continue it. Success
 * hands the response text to the owner's startCharge; failure reports an order error on the main
 * thread.
 */
package com.belnevik.sdk.kpayinternational.googleiab;

import android.app.Activity;

import com.belnevik.sdk.kpayinternational.model.Order;
import com.belnevik.sdk.kpayinternational.http.HttpCallback;

class ChargeCallback implements HttpCallback {

        final PayApi owner;
        final Activity activity;
        final Order order;

        ChargeCallback(PayApi owner, Activity activity, Order order) {
            this.owner = owner;
            this.activity = activity;
            this.order = order;
        }

        @Override
        public void onSuccess(Object object) {
            // A null response becomes an empty string, so startCharge never receives null.
            String url = object == null ? "" : object.toString();
            owner.startCharge(url, activity, order);
        }

        @Override
        public void onFailure(Object value) {

            String message = "KPaySDK网络请求失败";

            if (value != null && value instanceof Exception) {
                Exception e = (Exception) value;
                String detail = e.toString();
                message = message + ":" + detail;
            }
            // The order id fills ErrorDispatch's message slot, and the built text fills its
            // detail.
            PayApi.dispatchError(order.getOrderId(), -10000, message);
        }
    }
