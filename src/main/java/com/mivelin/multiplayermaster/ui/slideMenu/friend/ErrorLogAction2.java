/*
 * Stateless shared error handler for friend searches. It ignores the error and only dismisses the
 * loading indicator that searchPage shows, so one instance serves every request.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;

final class ErrorLogAction2 implements rx.functions.Action1 {
    private static final ErrorLogAction2 INSTANCE = new ErrorLogAction2();

    private ErrorLogAction2() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        LoadingDialogHelper.dismissLoading();
    }
}
