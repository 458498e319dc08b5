package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOPayRecordResp;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Retrieves the payment history page by page, using offset and size, and sends the mcboxKey
 * header. isFinish is an int, while the other filters are sent as strings.
 */
public abstract interface PayHistoryApi
{
  @GET("/mc/oversea/api/v1/history/list")
  public abstract Observable<BaseOPayRecordResp> getPayHistory(@Header("mcboxKey") String mcboxKey, @Query("uid") String uid, @Query("type") String type, @Query("isFinish") int isFinish, @Query("queryType") String queryType, @Query("offset") int offset, @Query("size") int size);
}
