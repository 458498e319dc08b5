/*
 * Asks the system to kill background processes of other apps while sparing a set of protected
 * uids. killBackgroundApps first fills that set with this app's uid and with the uids of a fixed
 * list of packages, where installed. It then lists running app processes through the
 * AndroidProcesses library and requests a kill for each one whose uid is not protected.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProcessKiller {

    private Context context;

    private String packageName;

    private ActivityManager activityManager;

    private Set<Integer> protectedUids = new HashSet<>();

    public ProcessKiller(Context context) {
        this.context = context;
        this.packageName = this.context.getPackageName();
        this.activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    private void killProcess(AndroidAppProcess process) {
        if (!protectedUids.contains(process.uid)) {
            // On API level 8 or lower restartPackage is used, otherwise killBackgroundProcesses;
            // both take a package name, so one request covers every background process of that
            // package.
            if (Build.VERSION.SDK_INT <= 8) {
                activityManager.restartPackage(process.getPackageName());
            } else {
                activityManager.killBackgroundProcesses(process.getPackageName());
            }
        }
    }

    /**
     * A listed package that is not installed throws NameNotFoundException and is skipped. The set
     * is never cleared, so repeated calls only add to it.
     */
    private void collectProtectedUids() {
        protectedUids.add(context.getApplicationInfo().uid);
        String[] protectPackages = {
                "com.aipai.paidashi",
                "com.screeclibinvoke",
                "com.vdongshi.xiyangjing",
                "com.youshixiu.gameshow"
        };
        final PackageManager pm = context.getPackageManager();
        for (int i = 0; i < protectPackages.length; i++) {
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(protectPackages[i], PackageManager.GET_META_DATA);
                protectedUids.add(applicationInfo.uid);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    public void killBackgroundApps() {
        collectProtectedUids();
        try {
            List<AndroidAppProcess> appList = AndroidProcesses.getRunningAppProcesses();
            for (int i = 0; i < appList.size(); i++) {
                killProcess(appList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
