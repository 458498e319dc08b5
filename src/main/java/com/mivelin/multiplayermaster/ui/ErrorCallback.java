/*
 * Shared, stateless Action1 that casts each value to Throwable and passes it to
 * GameListFragment.access$7300; a value of another type fails the cast.
 */
package com.mivelin.multiplayermaster.ui;

final class ErrorCallback implements rx.functions.Action1 {

    private static final ErrorCallback INSTANCE = new ErrorCallback();

    private ErrorCallback() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object) {
        GameListFragment.access$7300((Throwable) object);
    }
}
