package com.mivelin.multiplayermaster.utils.im;

import c.c.b_2;

/**
 * Shared error handler that drops the error with no action.
 */
final class IgnoreErrorAction implements b_2 {

    private static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

    private IgnoreErrorAction() {
    }


    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
    }
}
