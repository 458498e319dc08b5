/*
 * Failure handler for refreshVipInfo: it casts both arguments to String, logs them, and calls
 * onFailure when a callback was given. The session state is left unchanged.
 */
package com.mivelin.multiplayermaster.core.user;

final class UserUpdateAction implements rx.functions.Action2 {
    private final UserManager.UserManagerCallback callback;

    private UserUpdateAction(UserManager.UserManagerCallback callback) {
        this.callback = callback;
    }

    public static rx.functions.Action2 create(UserManager.UserManagerCallback callback) {
        return new UserUpdateAction(callback);
    }

    public void call(Object first, Object second) {
        String message = (String)first;
        String detail = (String)second;
        com.orhanobut.logger.Logger.d("---dmo---update:" + "eee" + message + "     " + detail.toString());
        if(this.callback != null) {
            this.callback.onFailure();
        }

    }
}
