/*
 * Stateless success handler shared as one instance, since it captures nothing: casts the emitted
 * value to BaseOReportServerResp and passes it to PayUtils.onReportResult.
 */
package com.mivelin.multiplayermaster.utils.pay;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

final class ReportSuccessAction implements Action1 {
    private static final ReportSuccessAction instance = new ReportSuccessAction();

    private ReportSuccessAction() {
    }

    public static Action1 instance() {
        return instance;
    }

    @Override
    public void call(Object value) {
        PayUtils.onReportResult((BaseOReportServerResp) value);
    }
}
