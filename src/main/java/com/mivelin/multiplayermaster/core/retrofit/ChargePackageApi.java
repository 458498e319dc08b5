package com.mivelin.multiplayermaster.core.retrofit;

import c.c_2;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseChargeRsp;

import retrofit2.http.GET;

public interface ChargePackageApi {
    @GET("/mc/oversea/api/v1/mutiplayerPay/packageList")
    c_2<BaseChargeRsp> getChargePackageList();
}
