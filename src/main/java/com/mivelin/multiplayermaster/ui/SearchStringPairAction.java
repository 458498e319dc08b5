package com.mivelin.multiplayermaster.ui;

import c.c.c_2;

/**
 * Passes a pair of Strings to the activity; other types throw.
 */
final class SearchStringPairAction implements c_2 {

    private final SearchGameRoomActivity activity;

    private SearchStringPairAction(SearchGameRoomActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(SearchGameRoomActivity activity) {
        return new SearchStringPairAction(activity);
    }

    @Override
    public void a(Object object, Object object2) {
        SearchGameRoomActivity.onSearchStringPair(activity, (String) object, (String) object2);
    }
}
