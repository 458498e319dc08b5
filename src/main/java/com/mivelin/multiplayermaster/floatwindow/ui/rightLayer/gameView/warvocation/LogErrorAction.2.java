package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

/**
 * Logs tick errors only. The dialog stays open.
 */
final class LogErrorAction implements c.c.b_2 {

    private static final LogErrorAction INSTANCE = new LogErrorAction();

    private LogErrorAction() {
    }

    public static c.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        com.b.a.b_2.e((Throwable) o);
    }
}
