package com.mivelin.multiplayermaster.utils.pay;

import c.c.b_2;

/**
 * Stateless shared error handler for report requests.
 */
final class ReportErrorAction implements b_2 {
    private static final ReportErrorAction instance = new ReportErrorAction();

    private ReportErrorAction() {
    }

    public static b_2 instance() {
        return instance;
    }

    @Override
    public void call(Object value) {
        PayUtils.handleReportError((Throwable) value);
    }
}
