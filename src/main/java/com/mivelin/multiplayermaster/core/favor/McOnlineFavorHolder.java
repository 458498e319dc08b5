/*
 * Lazily builds one Favor over a private preferences file and hands out that same instance. Each
 * Favor getter reads the preferences afresh, and each setter writes with apply.
 */
package com.mivelin.multiplayermaster.core.favor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;

/**
 * Holds the user's saved game preferences ("favor"): the host launch type, the game's unique
 * client id and the memory-optimise switch, kept in shared preferences.
 */
public class McOnlineFavorHolder {
    private static final String PREFS_NAME = "mc_online_favor";
    private static Favor favor;

    public static synchronized Favor getFavor() {
        // AppContext.getApplication() must be non-null on the first call; the synchronized method
        // makes concurrent first calls create only one Favor.
        if (favor == null) {
            favor = new Favor(AppContext.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
        }
        return favor;
    }

    /** The name the player has in the game; the account's display name when the game has none. */
    public static String resolveUserName() {
        String name = McLauncher.getUsername();
        // isEmpty covers both null and "" from the game, so either falls back to the display name.
        if (TextUtils.isEmpty(name)) {
            name = UserManager.getInstance().getDisplayName();
        }
        // A name still null after the fallback becomes "", so callers never see null.
        return name != null ? name : "";
    }

    public static class Favor {
        private static final String KEY_HOST_LAUNCH_TYPE = "host_launch_type";
        private static final String KEY_UNIQUE_ID = "my_unique_id";
        private static final String KEY_MEMORY_OPTIMISE = "memory_optimise";
        private final SharedPreferences prefs;

        Favor(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public int getHostLaunchType() {
            // Defaults to launch type 1 until setHostLaunchType stores a value.
            return prefs.getInt(KEY_HOST_LAUNCH_TYPE, 1);
        }

        public void setHostLaunchType(int type) {
            prefs.edit().putInt(KEY_HOST_LAUNCH_TYPE, type).apply();
        }

        public String getMyUniqueId() {
            return prefs.getString(KEY_UNIQUE_ID, "");
        }

        public void setMyUniqueId(String id) {
            prefs.edit().putString(KEY_UNIQUE_ID, id).apply();
        }

        public boolean getMemoryOptimiseConfig() {
            // Defaults to true when nothing has been stored.
            return prefs.getBoolean(KEY_MEMORY_OPTIMISE, true);
        }
    }
}
