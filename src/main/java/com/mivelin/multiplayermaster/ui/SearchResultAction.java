package com.mivelin.multiplayermaster.ui;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.QueryGameRsp;

import c.c.b_2;

/**
 * Casts the emitted object to QueryGameRsp; any other type throws ClassCastException.
 */
final class SearchResultAction implements b_2 {

    private final SearchGameRoomActivity activity;

    private SearchResultAction(SearchGameRoomActivity activity) {
        this.activity = activity;
    }

    public static b_2 create(SearchGameRoomActivity activity) {
        return new SearchResultAction(activity);
    }

    @Override
    public void call(Object object) {
        SearchGameRoomActivity.onSearchResult(activity, (QueryGameRsp) object);
    }
}
