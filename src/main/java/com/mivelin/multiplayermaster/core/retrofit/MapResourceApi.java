/*
 * getOnlineRes puts the game id in the query string, as ?id=12 for 12, and parses the reply into
 * TgMapResource.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.retrofit.model.TgMapResource;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The download details of a mini-game map.
 */
public interface MapResourceApi {
    @GET("/mc/oversea/api/v1/tinygame/resource")
    Observable<TgMapResource> getOnlineRes(@Query("id") int id);
}
