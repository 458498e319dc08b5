/*
 * Rx callback for one value: it casts the value to Integer and passes it to the stored activity's
 * deactivateGame; a value of any other type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.ui;

import rx.functions.Action1;

final class SearchCountAction implements Action1 {

    private final SearchGameRoomActivity activity;

    private SearchCountAction(SearchGameRoomActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SearchGameRoomActivity activity) {
        return new SearchCountAction(activity);
    }

    @Override
    public void call(Object object) {
        activity.deactivateGame((Integer) object);
    }
}
