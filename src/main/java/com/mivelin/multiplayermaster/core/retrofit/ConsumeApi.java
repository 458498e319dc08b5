/*
 * consume sends the key as a header and propsId, count and currency as an urlencoded form body,
 * then parses the reply into BaseOConsumeResp; a null currency is left out of the form.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOConsumeResp;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Pays for props with coins; mcboxKey travels as a header.
 */
public interface ConsumeApi {
    @FormUrlEncoded
    @POST("/mc/oversea/api/v1/mutiplayerPay/consume")
    Observable<BaseOConsumeResp> consume(@Header("mcboxKey") String mcboxKey, @Field("propsId") int propsId, @Field("count") int count, @Field("currency") String currency);
}
