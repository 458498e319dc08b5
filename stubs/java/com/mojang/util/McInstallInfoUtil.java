// Stand-in for the game host's install helper (com.mojang.util.McInstallInfoUtil): asks the package manager about the game's package.
package com.mojang.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class McInstallInfoUtil {
    static final String MC_PACKAGE = "com.mojang.minecraftpe";
    static final String PLAY_STORE_PACKAGE = "com.android.vending";

    public static LauncherMcVersion mcv;

    public static void init(LauncherMcVersion version) {
        mcv = version;
    }

    /**
     * 0 when the package is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isInstallMc(Context context) {
        return getMcPackage(context) != null;
    }

    /**
     * The installed game's version name, or "" when it is not installed.
     */
    public static String getMCVersion(Context context) {
        PackageInfo info = getMcPackage(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static boolean isFromGenuineAppStore(Context context) {
        try {
            return PLAY_STORE_PACKAGE.equals(context.getPackageManager().getInstallerPackageName(MC_PACKAGE));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static void killMc(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            manager.killBackgroundProcesses(MC_PACKAGE);
        }
    }

    private static PackageInfo getMcPackage(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(MC_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
