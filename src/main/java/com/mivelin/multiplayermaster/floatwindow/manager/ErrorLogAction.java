package com.mivelin.multiplayermaster.floatwindow.manager;

final class ErrorLogAction implements c.c.b_2 {
    private static final ErrorLogAction instance = new ErrorLogAction();

    private ErrorLogAction() {}

    public static c.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object param) {
        ((Throwable)param).printStackTrace();
    }
}
