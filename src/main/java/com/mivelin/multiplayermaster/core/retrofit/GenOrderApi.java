/*
 * genOrderId sends the key as a header and the six order values as form fields, in parameter
 * order. The price is boxed and may be null, in which case Retrofit leaves that field out of the
 * form.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOPayItemResp;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Creates a pay order and returns its id; mcboxKey travels as a header.
 */
public interface GenOrderApi {
    @FormUrlEncoded
    @POST("/mc/oversea/api/v1/mutiplayerPay/genOrder")
    Observable<BaseOPayItemResp> genOrderId(@Header("mcboxKey") String mcboxKey, @Field("payType") int payType, @Field("price") Double price, @Field("propsId") int propsId, @Field("propsCount") int propsCount, @Field("packageId") int packageId, @Field("currency") String currency);
}
