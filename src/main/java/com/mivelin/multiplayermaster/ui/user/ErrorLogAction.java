/*
 * Stateless RxJava callback, shared as one instance, that casts each emitted value to Throwable
 * and passes it to the static LoginActivity.onReportError.
 */
package com.mivelin.multiplayermaster.ui.user;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {

    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LoginActivity.onReportError((Throwable) o);
    }
}
