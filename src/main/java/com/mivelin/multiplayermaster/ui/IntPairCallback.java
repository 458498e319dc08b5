package com.mivelin.multiplayermaster.ui;

/**
 * Action2 bound to one GameListFragment: each call casts both values to Integer and passes them,
 * after the fragment, to GameListFragment.access$7100.
 */
final class IntPairCallback implements rx.functions.Action2 {

    private final GameListFragment presenter;

    private IntPairCallback(GameListFragment presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action2 create(GameListFragment presenter) {
        return new IntPairCallback(presenter);
    }

    @Override
    public void call(Object object, Object object_2) {
        GameListFragment.access$7100(presenter, (Integer) object, (Integer) object_2);
    }
}
