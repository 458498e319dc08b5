package com.mivelin.multiplayermaster.password;

import android.content.Context;

/**
 * The saved room password; hands on to PasswordPrefs.
 */
public class PasswordProvider {
    public static String getPassword(Context context) {
        return PasswordPrefs.getPassword(context);
    }
}
