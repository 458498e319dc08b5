package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks;

import com.orhanobut.logger.Logger;

/**
 * Logs the received throwable.
 */
final class ThrowableReportAction implements rx.functions.Action1 {

    private static final ThrowableReportAction INSTANCE = new ThrowableReportAction();

    private ThrowableReportAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        // Same as ThrowableLogAction; a non-Throwable argument throws ClassCastException.
        Logger.e((Throwable) throwable, "");
    }
}
