/*
 * Applies the reply to the global button request: the body is parsed as JSON and the "openPay" and
 * "openConsume" booleans of its "data" object are copied into PaySdk's payConfig, which init must
 * have created first. On a parse error or a failed request, fields not yet set keep their earlier
 * values.
 */
package com.belnevik.sdk.kpayinternational;

import android.util.Log;

import com.belnevik.sdk.kpayinternational.http.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置信息获取回调
 *
 */
final class ConfigCallback implements HttpCallback{  
    @Override
    public void onSuccess(Object result) {
    	PaySdk sdk = PaySdk.getInstance();
    	try {
			JSONObject dataobj = new JSONObject(result.toString()).getJSONObject("data");
			sdk.payConfig.setOpenPay(dataobj.getBoolean("openPay"));
			sdk.payConfig.setOpenConsume(dataobj.getBoolean("openConsume"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	Log.i("KPaySDK","updated " + sdk.payConfig.toString());
    }

    @Override
    public void onFailure(Object obj) {

    }
}
