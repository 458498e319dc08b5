/*
 * getCouponsBalance sends the key as the mcboxKey header and parses the reply into
 * BaseOStempBalanceResp; nothing else goes with the request.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOStempBalanceResp;
import retrofit2.http.GET;
import retrofit2.http.Header;
import rx.Observable;

/**
 * The user's coupon balance; mcboxKey travels as a header.
 */
public interface CouponBalanceApi {
    @GET("/mc/oversea/api/v1/couponsPay/balance")
    Observable<BaseOStempBalanceResp> getCouponsBalance(@Header("mcboxKey") String mcboxKey);
}
