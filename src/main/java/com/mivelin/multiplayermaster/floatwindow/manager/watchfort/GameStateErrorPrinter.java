package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

/**
 * Error callback that only prints the stack trace. The argument must be a Throwable.
 */
final class GameStateErrorPrinter implements c.c.b_2 {
    private static final GameStateErrorPrinter instance = new GameStateErrorPrinter();

    private GameStateErrorPrinter() {
    }

    public static c.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
