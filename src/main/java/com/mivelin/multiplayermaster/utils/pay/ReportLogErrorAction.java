package com.mivelin.multiplayermaster.utils.pay;

/**
 * Shared stateless handler that only logs failures of the consume report.
 */
final class ReportLogErrorAction implements c.c.b_2 {
    private static final ReportLogErrorAction instance = new ReportLogErrorAction();

    private ReportLogErrorAction() {
    }

    public static c.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object p1) {
        Throwable throwable = (Throwable) p1;
        com.b.a.b_2.b("jdoe baseOReportServerResp" + " error");
        throwable.printStackTrace();
    }
}
