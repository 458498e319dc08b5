/*
 * queryOrder sends the key as a header and the order number as the orderNum query parameter; a
 * null order number leaves the parameter out.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOQueryOrderResp;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The state of a pay order; mcboxKey travels as a header.
 */
public interface OrderQueryApi {
    @GET("/mc/oversea/api/v1/mutiplayerPay/queryOrder")
    Observable<BaseOQueryOrderResp> queryOrder(@Header("mcboxKey") String mcboxKey, @Query("orderNum") String orderNum);
}
