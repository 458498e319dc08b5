package com.mivelin.multiplayermaster.ui;

/**
 * Passes two Integer results to the fragment; the two values are sent in order.
 */
final class IntPairCallback implements c.c.c_2 {

    private final GameListFragment presenter;

    private IntPairCallback(GameListFragment presenter) {
        this.presenter = presenter;
    }

    public static c.c.c_2 create(GameListFragment presenter) {
        return new IntPairCallback(presenter);
    }

    @Override
    public void a(Object object, Object object_2) {
        GameListFragment.access$7100(presenter, (Integer) object, (Integer) object_2);
    }
}
