/*
 * Keeps one shared, field-free Action1 that casts its argument to Throwable and passes it to
 * GateHandler.access$5500.
 */
package com.mivelin.multiplayermaster.core.callbacks;

final class ReportFailureAction implements rx.functions.Action1 {
    private static final ReportFailureAction INSTANCE = new ReportFailureAction();

    private ReportFailureAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object error) {
        ServerConnector.GateHandler.access$5500((Throwable) error);
    }
}
