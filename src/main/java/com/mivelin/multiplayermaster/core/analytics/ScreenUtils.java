/*
 * Static helpers that read screen metrics, version strings and connectivity from Android, plus a
 * few value rules. The network methods all go through DeviceUtils.activeNetwork and differ only in
 * which NetworkInfo checks they apply. getBuildInfo combines several of them into one map. The
 * only state is the shared Random and the isGenuineMcMarket flag.
 */
package com.mivelin.multiplayermaster.core.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import com.mivelin.multiplayermaster.core.user.UserManager;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Screen, version and network facts of the device and the app.
 */
public class ScreenUtils {
    /** Network type codes of getNetworkType(Activity). */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_OTHER = 2;
    public static final int NETWORK_WIFI = 3;

    /** Whether the installed game came from the genuine app store (set by the install check). */
    public static boolean isGenuineMcMarket = false;

    /**
     * One generator is shared by every randomInt call, so no new seed is made per call.
     */
    private static final Random RANDOM = new Random();

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The scale of a layout drawn for a 360dp-high screen. */
    public static float getScale(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Taking the shorter side makes the result the same in portrait and landscape.
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        // For example, a 1080x1920 display gives 1080 / 360 = 3.0.
        return shortSide / 360f;
    }

    /** "width*height" in pixels. */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The order follows the current orientation, so a rotated device reports 1920*1080 instead
        // of 1080*1920.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /** The screen size class (Configuration.SCREENLAYOUT_SIZE_*). */
    public static int getScreenCode(Application app) {
        // The mask drops the other screenLayout bits, leaving only the size class value.
        return app.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /** Keeps the first three numbers of a version: "1.2.13.60" gives "1.2.13". */
    public static String formatVersion(String version) {
        if (version == null) {
            return "";
        }
        // split removes trailing empty parts, so "1.2.3." has three parts and is returned
        // unchanged.
        String[] parts = version.split("\\.");
        if (parts.length <= 3) {
            return version;
        }
        return parts[0] + "." + parts[1] + "." + parts[2];
    }

    public static int getVersionCode(Context context) {
        return DeviceUtils.getPackageInfo(context).versionCode;
    }

    public static String getVersionName(Context context) {
        String name = DeviceUtils.getPackageInfo(context).versionName;
        // A missing versionName becomes an empty string, so callers never get null.
        return name != null ? name : "";
    }

    /** The network type code: NETWORK_NONE, NETWORK_MOBILE, NETWORK_OTHER or NETWORK_WIFI. */
    public static int getNetworkType(Activity activity) {
        NetworkInfo info = DeviceUtils.activeNetwork(activity);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Wi-Fi is tested first; a connected network that is neither Wi-Fi nor mobile, such as
        // Ethernet, counts as NETWORK_OTHER.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NETWORK_MOBILE : NETWORK_OTHER;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = DeviceUtils.activeNetwork(context);
        // Available does not mean connected: this can be true while isNetworkConnected is false.
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = DeviceUtils.activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = DeviceUtils.activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** A random int in [min, max]; min when the range is empty. */
    public static int randomInt(int min, int max) {
        if (max <= min) {
            return min;
        }
        // nextInt's bound is exclusive, hence the +1: randomInt(2, 5) draws from nextInt(4) and
        // gives 2 to 5. The span max - min + 1 must fit in an int.
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** The speed level of a measured download speed in kb/s: 0 (bad) to 3 (very good). */
    public static int getSpeedLevel(int kbPerSecond) {
        // Each threshold is an exclusive upper bound: 49 gives 0, 50 gives 1, 199 gives 1, 200
        // gives 2 and 500 gives 3.
        if (kbPerSecond < 50) {
            return 0;
        }
        if (kbPerSecond < 200) {
            return 1;
        }
        if (kbPerSecond < 500) {
            return 2;
        }
        return 3;
    }

    /** Whether the user id is the signed-in user. */
    public static boolean isSelfById(long userId) {
        // Id 0 never matches, even when getUserId also returns 0.
        return userId != 0 && userId == UserManager.getInstance().getUserId();
    }

    /** Ids that get no add-friend entry: none, and the signed-in user. */
    public static boolean isExcluded(long userId) {
        // Negative ids are excluded along with zero.
        return userId <= 0 || isSelfById(userId);
    }

    /** "app" (version name), "mc" (the game's version), "system" and "quality" (network type). */
    public static Map<String, String> getBuildInfo() {
        Map<String, String> info = new HashMap<>();
        // Without an application, the app version and the network quality fall back to empty and
        // NETWORK_NONE.
        Application app = com.mivelin.multiplayermaster.mainexport.AppContext.getApplication();
        info.put("app", app != null ? getVersionName(app) : "");
        info.put("mc", McLauncher.getFullVersionString());
        info.put("system", "Android " + Build.VERSION.RELEASE + " " + Build.MODEL);
        info.put("quality", app != null ? DeviceUtils.getNetworkType((Context) app) : DeviceUtils.NETWORK_NONE);
        return info;
    }
}
