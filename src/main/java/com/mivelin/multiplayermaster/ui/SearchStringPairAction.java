/*
 * Two-argument Rx callback that casts both values to String and forwards them, with the stored
 * activity, to the static onSearchStringPair; values of other types throw ClassCastException.
 */
package com.mivelin.multiplayermaster.ui;

import rx.functions.Action2;

final class SearchStringPairAction implements Action2 {

    private final SearchGameRoomActivity activity;

    private SearchStringPairAction(SearchGameRoomActivity activity) {
        this.activity = activity;
    }

    public static Action2 create(SearchGameRoomActivity activity) {
        return new SearchStringPairAction(activity);
    }

    @Override
    public void call(Object object, Object object2) {
        SearchGameRoomActivity.onSearchStringPair(activity, (String) object, (String) object2);
    }
}
