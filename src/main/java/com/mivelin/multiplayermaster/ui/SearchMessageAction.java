/*
 * Two-argument Rx callback that casts both values to String and passes them, with the stored
 * activity, to the static onSearchMessage; values of other types throw ClassCastException.
 */
package com.mivelin.multiplayermaster.ui;

import rx.functions.Action2;

final class SearchMessageAction implements Action2 {

    private final SearchGameRoomActivity activity;

    private SearchMessageAction(SearchGameRoomActivity activity) {
        this.activity = activity;
    }

    public static Action2 create(SearchGameRoomActivity activity) {
        return new SearchMessageAction(activity);
    }

    @Override
    public void call(Object object, Object object2) {
        SearchGameRoomActivity.onSearchMessage(activity, (String) object, (String) object2);
    }
}
