/*
 * Shared stateless instance that passes each Throwable to the static
 * PayManager.onReportServerError; no PayManager instance is involved.
 */
package com.mivelin.multiplayermaster.utils.pay;

final class ReportServerErrorAction implements rx.functions.Action1 {
    private static final ReportServerErrorAction instance = new ReportServerErrorAction();

    private ReportServerErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object p1) {
        PayManager.onReportServerError((Throwable) p1);
    }
}
