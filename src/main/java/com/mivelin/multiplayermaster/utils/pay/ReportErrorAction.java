/*
 * Stateless error handler shared as one instance: casts the emitted value to Throwable and passes
 * it to PayUtils.onReportError.
 */
package com.mivelin.multiplayermaster.utils.pay;

import rx.functions.Action1;

final class ReportErrorAction implements Action1 {
    private static final ReportErrorAction instance = new ReportErrorAction();

    private ReportErrorAction() {
    }

    public static Action1 instance() {
        return instance;
    }

    @Override
    public void call(Object value) {
        PayUtils.onReportError((Throwable) value);
    }
}
