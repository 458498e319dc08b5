package com.mivelin.multiplayermaster.utils.pay;

import c.c.b_2;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

/**
 * Stateless, so one shared instance serves every report subscription.
 */
final class ReportSuccessAction implements b_2 {
    private static final ReportSuccessAction instance = new ReportSuccessAction();

    private ReportSuccessAction() {
    }

    public static b_2 instance() {
        return instance;
    }

    @Override
    public void call(Object value) {
        // The value must be a BaseOReportServerResp.
        PayUtils.handleReportResponse((BaseOReportServerResp) value);
    }
}
