/*
 * getBalance sends the caller's key as the mcboxKey header on each request, and a null key leaves
 * the header out; the path resolves from the host root.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOBalanceResp;
import retrofit2.http.GET;
import retrofit2.http.Header;
import rx.Observable;

/**
 * The user's coin balance; mcboxKey travels as a header.
 */
public interface BalanceApi {
    @GET("/mc/oversea/api/v1/mutiplayerPay/balance")
    Observable<BaseOBalanceResp> getBalance(@Header("mcboxKey") String mcboxKey);
}
