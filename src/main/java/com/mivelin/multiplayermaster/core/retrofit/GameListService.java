/*
 * Declares the game list endpoint as a form-encoded POST that sends curPage as gameMode, id as
 * gameVer and code as appVerCode.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import rx.Observable;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GameListRsp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GameListService {
    @FormUrlEncoded
    @POST("/api/game/list")
    Observable<GameListRsp> getGameList(@Field("gameMode") int curPage,
                                                  @Field("gameVer") String id,
                                                  @Field("appVerCode") int code);
}
