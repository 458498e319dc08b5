package com.mivelin.multiplayermaster.ui;

/**
 * Action1 bound to one GameListFragment: each value is cast to Throwable and handed to that
 * fragment's onHttpLoadFailed, so a subscriber can route request errors back to the fragment.
 */
final class ErrorForwarder implements rx.functions.Action1 {

    private final GameListFragment presenter;

    private ErrorForwarder(GameListFragment presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(GameListFragment presenter) {
        return new ErrorForwarder(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.onHttpLoadFailed((Throwable) object);
    }
}
