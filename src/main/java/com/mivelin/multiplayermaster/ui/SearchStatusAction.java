/*
 * Two-argument Rx callback that casts both values to Integer and passes them, with the stored
 * activity, to the static onSearchStatus; values of other types throw ClassCastException.
 */
package com.mivelin.multiplayermaster.ui;

import rx.functions.Action2;

final class SearchStatusAction implements Action2 {

    private final SearchGameRoomActivity activity;

    private SearchStatusAction(SearchGameRoomActivity activity) {
        this.activity = activity;
    }

    public static Action2 create(SearchGameRoomActivity activity) {
        return new SearchStatusAction(activity);
    }

    @Override
    public void call(Object object, Object object2) {
        SearchGameRoomActivity.onSearchStatus(activity, (Integer) object, (Integer) object2);
    }
}
