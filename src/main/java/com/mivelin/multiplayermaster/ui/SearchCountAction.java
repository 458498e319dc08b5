package com.mivelin.multiplayermaster.ui;

import c.c.b_2;

/**
 * A null emission unboxes to no int and fails with NullPointerException only if the handler takes
 * a primitive.
 */
final class SearchCountAction implements b_2 {

    private final SearchGameRoomActivity activity;

    private SearchCountAction(SearchGameRoomActivity activity) {
        this.activity = activity;
    }

    public static b_2 create(SearchGameRoomActivity activity) {
        return new SearchCountAction(activity);
    }

    @Override
    public void call(Object object) {
        SearchGameRoomActivity.onSearchCount(activity, (Integer) object);
    }
}
