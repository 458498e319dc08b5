/*
 * Shared error handler paired with ReportLogAction for consume error reports. A failed report is
 * logged and its stack trace printed, and nothing else happens.
 */
package com.mivelin.multiplayermaster.utils.pay;

final class ReportLogErrorAction implements rx.functions.Action1 {
    private static final ReportLogErrorAction instance = new ReportLogErrorAction();

    private ReportLogErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object p1) {
        Throwable throwable = (Throwable) p1;
        com.orhanobut.logger.Logger.d("jdoe baseOReportServerResp" + " error");
        throwable.printStackTrace();
    }
}
