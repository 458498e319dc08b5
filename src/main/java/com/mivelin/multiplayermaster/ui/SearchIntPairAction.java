/*
 * Two-argument Rx callback that casts both values to Integer and passes them, with the stored
 * activity, to the static onSearchIntPair; values of other types throw ClassCastException.
 */
package com.mivelin.multiplayermaster.ui;

import rx.functions.Action2;

final class SearchIntPairAction implements Action2 {

    private final SearchGameRoomActivity activity;

    private SearchIntPairAction(SearchGameRoomActivity activity) {
        this.activity = activity;
    }

    public static Action2 create(SearchGameRoomActivity activity) {
        return new SearchIntPairAction(activity);
    }

    @Override
    public void call(Object object, Object object2) {
        SearchGameRoomActivity.onSearchIntPair(activity, (Integer) object, (Integer) object2);
    }
}
