package com.mivelin.multiplayermaster.utils.pay;

/**
 * Stateless shared handler that forwards a report failure to PayManager.
 */
final class ReportServerErrorAction implements c.c.b_2 {
    private static final ReportServerErrorAction instance = new ReportServerErrorAction();

    private ReportServerErrorAction() {
    }

    public static c.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object p1) {
        PayManager.onReportServerError((Throwable) p1);
    }
}
