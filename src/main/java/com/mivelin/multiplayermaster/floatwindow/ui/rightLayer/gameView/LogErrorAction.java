package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

final class LogErrorAction implements c.c.b_2 {
    private static final c.c.b_2 instance = new LogErrorAction();

    private LogErrorAction() {
    }

    public static c.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        com.b.a.b_2.e(((Throwable) o));
    }
}
