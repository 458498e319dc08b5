package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Reports a failed API call to the server as a GET request. Every detail, including request
 * parameters and exception text, goes in the query string, and nothing is sent in a body.
 */
public abstract interface ExceptionReportApi
{
  @GET("/api/exceptionReport/v1/exceptionReport")
  public abstract Observable<BaseOReportServerResp> reportException(@Query("apiName") String apiName, @Query("userId") long userId, @Query("area") String area, @Query("requestParam") String requestParam, @Query("exceptionInfo") String exceptionInfo);
}
