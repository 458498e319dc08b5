package com.mivelin.multiplayermaster.utils.pay;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

/**
 * Shared stateless handler that only logs the code returned by the consume-report call.
 */
final class ReportLogAction implements c.c.b_2 {
    private static final ReportLogAction instance = new ReportLogAction();

    private ReportLogAction() {
    }

    public static c.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object p1) {
        BaseOReportServerResp baseOReportServerResp = (BaseOReportServerResp) p1;
        com.b.a.b_2.b("jdoe baseOReportServerResp : " + baseOReportServerResp.code);
    }
}
