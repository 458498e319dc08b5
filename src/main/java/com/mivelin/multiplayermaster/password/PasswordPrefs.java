/*
 * Reads and writes one password string in the shared preferences file "password_config", opened
 * with MODE_MULTI_PROCESS on both paths.
 */
package com.mivelin.multiplayermaster.password;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Scene: 存储密码相关信息
 */
public class PasswordPrefs {

    public static String getPassword(Context context) {
        // Returns the empty string when nothing has been saved.
        return context.getSharedPreferences("password_config", Context.MODE_MULTI_PROCESS).getString("password", "");
    }

    public static void savePassword(Context context, String psw){
        SharedPreferences preferences = context.getSharedPreferences("password_config", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("password", psw);
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();
    }
}
