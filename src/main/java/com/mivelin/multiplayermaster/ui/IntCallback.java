package com.mivelin.multiplayermaster.ui;

/**
 * Action1 that casts each value to Integer, unboxes it and passes it to the bound fragment's
 * markGameInactive; a null value fails while unboxing.
 */
final class IntCallback implements rx.functions.Action1 {

    private final GameListFragment presenter;

    private IntCallback(GameListFragment presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(GameListFragment presenter) {
        return new IntCallback(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.markGameInactive(((Integer) object).intValue());
    }
}
