package com.mivelin.multiplayermaster.utils.im;

import c.c.b_2;

/**
 * Shared error handler that only prints the stack trace; the argument must be a Throwable.
 */
final class PrintErrorAction implements b_2 {

    private static final PrintErrorAction INSTANCE = new PrintErrorAction();

    private PrintErrorAction() {
    }


    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();

    }

}
