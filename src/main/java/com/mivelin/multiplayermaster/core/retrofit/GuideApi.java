/*
 * Declares a parameterless GET endpoint for guide ad info, whose reply Retrofit parses into
 * AdInfoRsq.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import rx.Observable;

import com.mivelin.multiplayermaster.core.retrofit.model.AdInfoRsq;

import retrofit2.http.GET;

public interface GuideApi {
    @GET("/api/guide/get.do")
    Observable<AdInfoRsq> getAdInfo();
}
