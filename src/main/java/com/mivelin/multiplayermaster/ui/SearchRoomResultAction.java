/*
 * One-argument Rx callback that casts its value to QueryGameRsp and passes it, with the stored
 * activity, to the static onSearchRoomResult handler; a value of any other type throws
 * ClassCastException.
 */
package com.mivelin.multiplayermaster.ui;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.QueryGameRsp;

import rx.functions.Action1;

final class SearchRoomResultAction implements Action1 {

    private final SearchGameRoomActivity activity;

    private SearchRoomResultAction(SearchGameRoomActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SearchGameRoomActivity activity) {
        return new SearchRoomResultAction(activity);
    }

    @Override
    public void call(Object object) {
        SearchGameRoomActivity.onSearchRoomResult(activity, (QueryGameRsp) object);
    }
}
