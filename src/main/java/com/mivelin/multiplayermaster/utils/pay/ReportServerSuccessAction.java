/*
 * Shared stateless instance that passes each BaseOReportServerResp to the static
 * PayManager.onReportServerResponse. The cast fails if any other type is emitted.
 */
package com.mivelin.multiplayermaster.utils.pay;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

final class ReportServerSuccessAction implements rx.functions.Action1 {
    private static final ReportServerSuccessAction instance = new ReportServerSuccessAction();

    private ReportServerSuccessAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object p1) {
        PayManager.onReportServerResponse((BaseOReportServerResp) p1);
    }
}
