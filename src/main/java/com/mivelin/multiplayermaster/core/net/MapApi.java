/*
 * getMapList asks ServerConnector for the game's online resources and turns each reply into its
 * list of map entries through MapListFunc. Errors raised by the request itself are not caught here
 * and still reach the subscriber's onError.
 */
package com.mivelin.multiplayermaster.core.net;

import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.retrofit.model.TgMapResource;
import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.functions.Func1;

/**
 * The maps of a mini game, from the resource service; an unsuccessful reply gives an empty list.
 */
public class MapApi {
    public static Observable<List<TgMapResource.ResultBean.ApiOnlineResourcesBean>> getMapList(int gameId) {
        return ServerConnector.getOnlineRes(gameId).map(new MapListFunc());
    }

    private static final class MapListFunc implements Func1<TgMapResource, List<TgMapResource.ResultBean.ApiOnlineResourcesBean>> {
        @Override
        public List<TgMapResource.ResultBean.ApiOnlineResourcesBean> call(TgMapResource resource) {
            // A null reply, a code other than 200, a missing result or a missing list each give a
            // fresh empty list, so subscribers can iterate without null checks.
            if (resource == null || resource.getCode() != 200 || resource.getResult() == null
                    || resource.getResult().getApiOnlineResources() == null) {
                return new ArrayList<>();
            }
            return resource.getResult().getApiOnlineResources();
        }
    }
}
