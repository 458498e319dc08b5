/*
 * Declares a parameterless GET endpoint for the chest list, whose reply Retrofit parses into
 * ShopFourDSkinListRsp.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import rx.Observable;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopFourDSkinListRsp;

import retrofit2.http.GET;

public interface ChestListApi {
    @GET("/mc/oversea/api/v1/mutiplayerMarket/chestList")
    Observable<ShopFourDSkinListRsp> getChestList();
}
