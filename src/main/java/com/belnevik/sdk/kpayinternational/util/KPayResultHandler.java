/*
 * Turns the Activity result of the Google purchase request into SDK callbacks. Missing intents or
 * purchase data are rejected first. Otherwise the order id (developerPayload) and the purchase
 * token are read from the purchase JSON and recorded on the Google IAB channel taken from PaySdk
 * storage. RESULT_OK with response code 0 notifies the action listener and starts order
 * verification, and code 1 goes to onLogError. Every other outcome reaches notifyFailure with code
 * -10003.
 */
package com.belnevik.sdk.kpayinternational.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.belnevik.sdk.kpayinternational.PaySdk;
import com.belnevik.sdk.kpayinternational.api.impl.KPayApiImpl;
import com.belnevik.sdk.kpayinternational.googleiab.GoogleIabPayService;
import com.belnevik.sdk.kpayinternational.listener.PayActionListener;
import com.belnevik.sdk.kpayinternational.listener.PayListener;

import org.json.JSONObject;

public class KPayResultHandler {
    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // only results of the Google purchase request are handled here
        if (requestCode != 1001) {
            return;
        }

        if (data == null) {
            Log.i("KPaySDK", "Receive empty intent data from google");
            notifyFailure("", -10003, "Receive empty intent data from google.");
            return;
        }

        // A missing RESPONSE_CODE extra reads as 0, which is the value the success branch checks
        // for.
        int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

        // Response code 1 goes to onLogError with an empty product id, because no order id has
        // been parsed yet; any other code is reported as a failure.
        if (TextUtils.isEmpty(purchaseData) || TextUtils.isEmpty(dataSignature)) {
            Log.i("KPaySDK", "Receive empty purchase data or sign from google");
            if (responseCode == 1) {
                PayListener payParams = PaySdk.getStorage().getPayListener();
                if (payParams != null) {
                    payParams.onLogError("");
                }
            } else {
                notifyFailure("", -10003, "ActivityResultCode:" + resultCode + " responseCode:" + responseCode);
            }
            return;
        }

        // Storage must be a KPayApiImpl and channel type 100 must be a GoogleIabPayService, or
        // these casts throw ClassCastException.
        KPayApiImpl storage = (KPayApiImpl) PaySdk.getStorage();
        GoogleIabPayService channel = (GoogleIabPayService) storage.channelForType(100);

        String orderId = "";
        String purchaseToken = "";
        // A missing developerPayload leaves both ids empty, and a missing purchaseToken leaves
        // only the token empty. In either case recordPurchaseToken is skipped and the exception is
        // only printed.
        try {
            JSONObject jsonObject = new JSONObject(purchaseData);
            orderId = jsonObject.getString("developerPayload");
            purchaseToken = jsonObject.getString("purchaseToken");
            channel.recordPurchaseToken(orderId, purchaseToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String productId;
        boolean notifyFail = false;
        // RESULT_CANCELED with response code 1 still counts as a failure here, unlike in the
        // empty-data path above.
        if (resultCode == Activity.RESULT_OK) {
            switch (responseCode) {
                case 0:
                    PayActionListener actionListener = PaySdk.getStorage().getActionListener();
                    productId = "";
                    if (actionListener != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(purchaseData);
                            productId = jsonObject.getString("productId");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        actionListener.onOrderSuccess(productId, orderId, purchaseToken);
                    }
                    // Verification runs whether or not an action listener is registered.
                    channel.verifyOrder(orderId, purchaseData, dataSignature, 3);
                    break;
                case 1:
                    PayListener payParams = PaySdk.getStorage().getPayListener();
                    if (payParams != null) {
                        productId = channel.getProductIdForOrder(orderId);
                        payParams.onLogError(productId);
                    }
                    break;
                default:
                    notifyFail = true;
                    break;
            }
        } else {
            notifyFail = true;
        }

        if (notifyFail) {
            // Looks up the product by order id, which is empty if developerPayload could not be
            // read.
            String productId2 = channel.getProductIdForOrder(orderId);
            notifyFailure(productId2, -10003, "ActivityResultCode:" + resultCode + " responseCode:" + responseCode);
        }
    }

    /**
     * Does nothing when no PayListener is registered.
     */
    private static void notifyFailure(String productId, int code, String msg) {
        PayListener listener = PaySdk.getStorage().getPayListener();
        if (listener != null) {
            listener.onOrderFailed(productId, code, msg);
        }
    }
}
