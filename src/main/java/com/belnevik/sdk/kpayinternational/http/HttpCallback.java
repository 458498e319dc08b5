/*
 * Receives the outcome of an HttpTask on the main thread, through either onSuccess or onFailure.
 */
package com.belnevik.sdk.kpayinternational.http;

public interface HttpCallback {

    public void onSuccess(Object result);

    public void onFailure(Object error);


}
