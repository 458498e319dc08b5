package com.mivelin.multiplayermaster.core.user;

final class UserUpdateAction implements c.c.c_2 {
    private final UserManager.UserManagerCallback callback;

    private UserUpdateAction(UserManager.UserManagerCallback callback) {
        this.callback = callback;
    }

    public static c.c.c_2 create(UserManager.UserManagerCallback callback) {
        return new UserUpdateAction(callback);
    }

    /**
     * Both arguments are cast to String. A null detail throws before the callback runs.
     */
    public void a(Object first, Object second) {
        String message = (String)first;
        String detail = (String)second;
        com.b.a.b_2.b("---dmo---update:" + "eee" + message + "     " + detail.toString());
        if(this.callback != null) {
            this.callback.onFailure();
        }

    }
}
