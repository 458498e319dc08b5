package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopTypeRsp;

import rx.Observable;
import retrofit2.http.GET;

/**
 * Retrieves the market scope list with a plain GET that takes no parameters or headers.
 */
public abstract interface ShopScopeApi
{
  @GET("/mc/oversea/api/v1/mutiplayerMarket/scopeList")
  public abstract Observable<ShopTypeRsp> getScopeList();
}
