/*
 * Shared stateless error callback that prints the stack trace of the Throwable an Rx subscription
 * reports; the error is neither rethrown nor handled further.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

final class GameStateErrorPrinter implements rx.functions.Action1 {
    private static final GameStateErrorPrinter instance = new GameStateErrorPrinter();

    private GameStateErrorPrinter() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
