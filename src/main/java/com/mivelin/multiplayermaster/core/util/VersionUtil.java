package com.mivelin.multiplayermaster.core.util;

import android.content.Context;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;

/**
 * The app's version name and code; hands on to ScreenUtils.
 */
public class VersionUtil {
    public static String getVersionName(Context context) {
        return ScreenUtils.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return ScreenUtils.getVersionCode(context);
    }
}
