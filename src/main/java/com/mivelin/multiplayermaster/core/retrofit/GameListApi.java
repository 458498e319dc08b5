/*
 * Fetches the game list through a five-step fallback across base URLs held in ShareConfig: the
 * shared game list URL first, then the A, B, C and D alternates in that order. Each step is a
 * separate Retrofit request with Gson conversion, run on the io scheduler.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import rx.Observable;

import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GameListRsp;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class GameListApi {

    public static Observable<GameListRsp> getGameList(int curPage, String id, int code) {
        // The first request that succeeds ends the chain; only an error from the D alternate
        // reaches the subscriber.
        return requestGameList(ShareConfig.sharedGameListUrl, curPage, id, code)
                .onErrorResumeNext(requestGameList(ShareConfig.sharedAlbGameListUrlA, curPage, id, code))
                .onErrorResumeNext(requestGameList(ShareConfig.sharedAlbGameListUrlB, curPage, id, code))
                .onErrorResumeNext(requestGameList(ShareConfig.sharedAlbGameListUrlC, curPage, id, code))
                .onErrorResumeNext(requestGameList(ShareConfig.sharedAlbGameListUrlD, curPage, id, code));
    }

    public static Observable<GameListRsp> requestGameList(String ip, int curPage, String id, int code) {
        // No client is set, so each request uses Retrofit's own default client rather than the one
        // from ServerApi.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerHosts.resolve(ip))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        GameListService service = retrofit.create(GameListService.class);

        return service.getGameList(curPage, id, code)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }
}
