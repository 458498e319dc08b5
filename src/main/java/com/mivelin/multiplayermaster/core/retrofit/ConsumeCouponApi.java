/*
 * Retrofit endpoint that consumes a coupon for an item. The count, prop id and currency are sent
 * as a form-encoded POST body, and the key is sent in the mcboxKey header.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOStempConsumeResp;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public abstract interface ConsumeCouponApi
{
  @FormUrlEncoded
  @POST("/mc/oversea/api/v1/couponsPay/consumeCoupon")
  public abstract Observable<BaseOStempConsumeResp> consumeCoupon(@Header("mcboxKey") String mcboxKey, @Field("propsId") int propsId, @Field("count") int count, @Field("currency") String currency);
}
