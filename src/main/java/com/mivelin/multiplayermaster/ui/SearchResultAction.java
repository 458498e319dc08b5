/*
 * One-argument Rx callback that casts its value to QueryGameRsp and hands it, with the stored
 * activity, to the static onSearchResult handler; a value of any other type throws
 * ClassCastException.
 */
package com.mivelin.multiplayermaster.ui;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.QueryGameRsp;

import rx.functions.Action1;

final class SearchResultAction implements Action1 {

    private final SearchGameRoomActivity activity;

    private SearchResultAction(SearchGameRoomActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SearchGameRoomActivity activity) {
        return new SearchResultAction(activity);
    }

    @Override
    public void call(Object object) {
        SearchGameRoomActivity.onSearchResult(activity, (QueryGameRsp) object);
    }
}
