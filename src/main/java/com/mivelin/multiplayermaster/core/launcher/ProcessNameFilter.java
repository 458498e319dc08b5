/*
 * Rx predicate bound to one process name. It casts each item to RunningAppProcessInfo and returns
 * Boolean true when that item's processName equals the name; TextUtils.equals also treats two
 * nulls as equal. ProcessMonitor filters running processes with it.
 */
package com.mivelin.multiplayermaster.core.launcher;

import android.app.ActivityManager;
import android.text.TextUtils;

import rx.functions.Func1;

final class ProcessNameFilter implements Func1 {
    private final String processName;

    private ProcessNameFilter(String processName) {
        this.processName = processName;
    }

    public static Func1 forName(String processName) {
        return new ProcessNameFilter(processName);
    }

    @Override
    public Object call(Object t) {
        ActivityManager.RunningAppProcessInfo pinfo = (ActivityManager.RunningAppProcessInfo) t;
        String name = pinfo.processName;
        boolean match = TextUtils.equals(this.processName, name);
        return match;
    }
}
