package com.mivelin.multiplayermaster.core.user;

/**
 * The signed-in user's key for the comment and friend services: the user id that UserManager
 * holds.
 */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public long getToken() {
        return UserManager.getInstance().getUserId();
    }
}
