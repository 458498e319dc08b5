/*
 * Fetches ad info from the server with Retrofit and RxJava. If the first request fails, one more
 * request is made to the same host before the error reaches the subscriber.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.retrofit.model.AdInfoRsq;

import rx.Observable;
import rx.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdInfoService {
    public static Observable<AdInfoRsq> fetchAdInfo() {
        return fetchAdInfoFrom("http://ads-admin.example")
                .onErrorResumeNext(fetchAdInfoFrom("http://ads-admin.example"));
    }

    /**
     * Builds a new Retrofit client on every call, passes the base URL through ServerHosts.resolve,
     * and subscribes on the io scheduler so the request leaves the caller's thread.
     */
    public static Observable<AdInfoRsq> fetchAdInfoFrom(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(ServerHosts.resolve(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(GuideApi.class)
                .getAdInfo()
                .subscribeOn(Schedulers.io());
    }
}
