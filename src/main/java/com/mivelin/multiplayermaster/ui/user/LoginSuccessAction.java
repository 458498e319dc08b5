/*
 * Stateless RxJava callback that casts each emitted value to BaseOReportServerResp and passes it
 * to the static LoginActivity.onReportResult. One instance is shared by every caller.
 */
package com.mivelin.multiplayermaster.ui.user;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;

import rx.functions.Action1;

final class LoginSuccessAction implements Action1 {

    private static final LoginSuccessAction INSTANCE = new LoginSuccessAction();

    private LoginSuccessAction() {
    }

    public static Action1 instance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LoginActivity.onReportResult((BaseOReportServerResp) o);
    }
}
