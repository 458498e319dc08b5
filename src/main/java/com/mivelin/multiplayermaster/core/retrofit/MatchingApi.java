/*
 * fetchMatching builds a fresh Retrofit on every call over ServerApi's client, so the saved
 * cookies go with the request, and returns the Service call as an Observable. No scheduler is set
 * here, so the request runs on whichever thread subscribes.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseRes;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Registers this game client with the game center's matching service.
 */
public class MatchingApi {
    static final String HOST = "http://gamecenter.service.example";

    interface Service {
        @FormUrlEncoded
        @POST("/matching")
        Observable<BaseRes> fetchMatching(@Field("clientId") String clientId, @Field("userId") String userId);
    }

    public static Observable<BaseRes> fetchMatching(String clientId, String userId) {
        return new Retrofit.Builder()
                .client(ServerApi.getClient())
                .baseUrl(ServerHosts.resolve(HOST))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Service.class)
                .fetchMatching(clientId, userId);
    }
}
