/*
 * Shared success handler for the consume error reports sent by reportConsumeError. It only logs
 * the reply's code field, so a report's outcome never reaches the user.
 */
package com.mivelin.multiplayermaster.utils.pay;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

final class ReportLogAction implements rx.functions.Action1 {
    private static final ReportLogAction instance = new ReportLogAction();

    private ReportLogAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object p1) {
        BaseOReportServerResp baseOReportServerResp = (BaseOReportServerResp) p1;
        com.orhanobut.logger.Logger.d("jdoe baseOReportServerResp : " + baseOReportServerResp.code);
    }
}
