package com.mivelin.multiplayermaster.ui;

import c.c.c_2;

/**
 * Both arguments are cast to String; anything else throws ClassCastException.
 */
final class SearchMessageAction implements c_2 {

    private final SearchGameRoomActivity activity;

    private SearchMessageAction(SearchGameRoomActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(SearchGameRoomActivity activity) {
        return new SearchMessageAction(activity);
    }

    @Override
    public void a(Object object, Object object2) {
        SearchGameRoomActivity.onSearchMessage(activity, (String) object, (String) object2);
    }
}
