/*
 * Keeps one shared, field-free Action1 that casts each response to BaseOReportServerResp and
 * passes it to GateHandler.access$5400. The class has no fields, so sharing the instance is
 * harmless.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

final class ReportSuccessAction implements rx.functions.Action1 {
    private static final ReportSuccessAction INSTANCE = new ReportSuccessAction();

    private ReportSuccessAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object response) {
        ServerConnector.GateHandler.access$5400((BaseOReportServerResp) response);
    }
}
