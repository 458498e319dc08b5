package com.mivelin.multiplayermaster.core.retrofit;

import c.c_2;

import com.mivelin.multiplayermaster.core.retrofit.model.AdInfoRsq;

import retrofit2.http.GET;

public interface GuideApi {
    @GET("/api/guide/get.do")
    c_2<AdInfoRsq> getAdInfo();
}
