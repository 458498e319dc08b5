package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks;

import com.b.a.b_2;

/**
 * Logs the received throwable.
 */
final class ThrowableReportAction implements c.c.b_2 {

    private static final ThrowableReportAction INSTANCE = new ThrowableReportAction();

    private ThrowableReportAction() {
    }

    public static c.c.b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        // Same as ThrowableLogAction; a non-Throwable argument throws ClassCastException.
        b_2.e((Throwable) throwable);
    }
}
