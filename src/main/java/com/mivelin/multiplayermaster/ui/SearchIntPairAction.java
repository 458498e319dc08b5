package com.mivelin.multiplayermaster.ui;

import c.c.c_2;

/**
 * Both values are cast to Integer before they reach the handler.
 */
final class SearchIntPairAction implements c_2 {

    private final SearchGameRoomActivity activity;

    private SearchIntPairAction(SearchGameRoomActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(SearchGameRoomActivity activity) {
        return new SearchIntPairAction(activity);
    }

    @Override
    public void a(Object object, Object object2) {
        SearchGameRoomActivity.onSearchIntPair(activity, (Integer) object, (Integer) object2);
    }
}
