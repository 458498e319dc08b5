/*
 * Action2 that fixes a fragment and an index at creation and forwards each pair of String values
 * to onGameListError, index first. For example, create(f, 2) followed by call("a", "b") runs
 * f.onGameListError(2, "a", "b").
 */
package com.mivelin.multiplayermaster.ui;

final class IndexedPairCallback implements rx.functions.Action2 {

    private final GameListFragment presenter;
    private final int index;

    private IndexedPairCallback(GameListFragment presenter, int index) {
        this.presenter = presenter;
        this.index = index;
    }

    public static rx.functions.Action2 create(GameListFragment presenter, int index) {
        return new IndexedPairCallback(presenter, index);
    }

    @Override
    public void call(Object errorType, Object message) {
        presenter.onGameListError(index, (String) errorType, (String) message);
    }
}
