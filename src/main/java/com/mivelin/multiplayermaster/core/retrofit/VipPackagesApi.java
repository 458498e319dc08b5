package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseVipReChargeRsp;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Requests the VIP recharge packages for a user, sending the numeric uid as a form-encoded POST
 * field.
 */
public abstract interface VipPackagesApi
{
  @FormUrlEncoded
  @POST("/mc/oversea/api/v2/mutiplayerPay/vip/packages")
  public abstract Observable<BaseVipReChargeRsp> getVipPackages(@Field("uid") long uid);
}
