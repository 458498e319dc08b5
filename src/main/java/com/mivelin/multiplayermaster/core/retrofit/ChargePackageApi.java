/*
 * Declares a parameterless GET endpoint for the charge package list, whose reply Retrofit parses
 * into BaseChargeRsp.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import rx.Observable;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseChargeRsp;

import retrofit2.http.GET;

public interface ChargePackageApi {
    @GET("/mc/oversea/api/v1/mutiplayerPay/packageList")
    Observable<BaseChargeRsp> getChargePackageList();
}
