/*
 * Holds a LoginActivity and the UserSimple being logged in. It acts as an RxJava error callback
 * that casts the emitted value to Throwable and reports the failure, together with that user, to
 * the activity's onLoginError.
 */
package com.mivelin.multiplayermaster.ui.user;

import com.mivelin.multiplayermaster.core.model.UserSimple;

import rx.functions.Action1;

final class LoginErrorAction implements Action1 {

    private final LoginActivity activity;

    private final UserSimple userSimple;

    private LoginErrorAction(LoginActivity activity, UserSimple userSimple) {
        this.activity = activity;
        this.userSimple = userSimple;
    }

    public static Action1 create(LoginActivity activity, UserSimple userSimple) {
        return new LoginErrorAction(activity, userSimple);
    }

    @Override
    public void call(Object o) {
        activity.onLoginError(userSimple, (Throwable) o);
    }
}
