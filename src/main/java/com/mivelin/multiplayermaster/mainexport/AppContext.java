/*
 * Keeps one static Application, stored by setApplication, and forwards common Context lookups to
 * it: preferences, system services, strings, package manager and resources. Each forwarding method
 * dereferences the stored Application, so setApplication must run before any of them. The process
 * helpers find the current process name by scanning the running processes for a matching pid. They
 * compare that name with two fixed names to tell which process the code is running in.
 */
package com.mivelin.multiplayermaster.mainexport;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Process;
import android.text.TextUtils;

import java.util.List;

/**
 * 安卓上下文管理
 */
public class AppContext {

    private static Application application;

    public static Application getApplication() {
        return application;
    }

    public static SharedPreferences getSharedPreferences2(String name, int mode) {
        return getApplication().getSharedPreferences(name, mode);
    }

    public static Object getSystemService2(String name) {
        return getApplication().getSystemService(name);
    }

    public static String getString2(int resId) {
        return getApplication().getString(resId);
    }

    public static String getFormattedString(int resId, Object... formatArgs) {
        return getApplication().getString(resId, formatArgs);
    }

    /**
     * Gets a process name by linear search over ActivityManager's running-process list, matching
     * on pid.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> pis = am.getRunningAppProcesses();
        // An empty or null process list gives null, and so does a pid with no match.
        if (pis == null || pis.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo i : pis) {
            if (i.pid == pid) {
                return i.processName;
            }
        }
        return null;
    }

    public static void setApplication(Application application) {
        AppContext.application = application;
    }

    public static boolean isMainProcess() {
        // Uses the stored Application rather than a passed Context. A null name from
        // getProcessName makes this false, because TextUtils.equals compares nulls without
        // throwing.
        return TextUtils.equals(getProcessName(application, Process.myPid()), "com.mivelin.multiplayermaster");
    }

    public static boolean isMinecraftProcess() {
        return TextUtils.equals(getProcessName(application, Process.myPid()), "com.mivelin.multiplayermaster.minecraftpe");
    }

    public static PackageManager getPackageManager2() {
        return getApplication().getPackageManager();
    }

    public static Resources getResources2() {
        return getApplication().getResources();
    }

    public static String getPackageName2() {
        return getApplication().getPackageName();
    }

    public static ActivityManager getActivityManager() {
        return ((ActivityManager) getSystemService2(Context.ACTIVITY_SERVICE));
    }

}
