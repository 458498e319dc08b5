/*
 * Builds one comma-separated line from the app version and the Android Build fields.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import android.os.Build;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.mainexport.AppContext;

/**
 * What a failure report says about this client: app version, device and Android version.
 */
public class ReportInfo {
    public static String getClientInfo() {
        String version = AppContext.getApplication() != null ? ScreenUtils.getVersionName(AppContext.getApplication()) : "";
        // With no application yet the version is empty, giving for instance "app:,device:<maker>
        // <model>,android:13".
        return "app:" + version + ",device:" + Build.MANUFACTURER + " " + Build.MODEL + ",android:" + Build.VERSION.RELEASE;
    }
}
