package com.mivelin.multiplayermaster.ui;

import c.c.c_2;

/**
 * Passes two Integer status values to the activity.
 */
final class SearchStatusAction implements c_2 {

    private final SearchGameRoomActivity activity;

    private SearchStatusAction(SearchGameRoomActivity activity) {
        this.activity = activity;
    }

    public static c_2 create(SearchGameRoomActivity activity) {
        return new SearchStatusAction(activity);
    }

    @Override
    public void a(Object object, Object object2) {
        SearchGameRoomActivity.onSearchStatus(activity, (Integer) object, (Integer) object2);
    }
}
