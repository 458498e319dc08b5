/*
 * Provides screen unit conversions, soft keyboard control, a device description string and a
 * simple network check, each reading from the given Context or android.os.Build.
 */
package com.mivelin.multiplayermaster.core.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UiUtils {
    public static int pxToSp(Context context, float pxValue) {
        float scaledDensity = getDisplayMetrics2(context).scaledDensity;
        // Adding 0.5 before the int cast rounds to nearest for positive values, so 45 px at
        // scaledDensity 2.0 gives 22.5 + 0.5 = 23 sp.
        return (int) (pxValue / scaledDensity + 0.5f);
    }

    public static int dpToPx(Context context, int dpValue) {
        float density = getDensity(context);
        // Uses the same rounding: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px. Negative inputs
        // truncate toward zero instead.
        return (int) (dpValue * density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        return context.getResources().getDisplayMetrics();
    }


    public static void toggleSoftInput(Context c, final View v, boolean show) {
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // Focus is requested first because showSoftInput opens the keyboard only for the
            // focused view.
            v.requestFocus();
            imm.showSoftInput(v, 0);
        } else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Context c, EditText et) {
        InputMethodManager imm = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }


    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getDeviceInfo(Context context) {
        StringBuilder builder = new StringBuilder();
        // Produces brand-model/release, joined with a dash and a slash.
        builder.append(android.os.Build.BRAND).append("-").append(android.os.Build.MODEL).append("/")
                .append(android.os.Build.VERSION.RELEASE);
        return builder.toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetInfo = cm
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Only Wi-Fi and mobile are checked, and isAvailable is used rather than isConnected, so a
        // network that could connect counts even when no connection is up.
        if (wifiNetInfo != null && wifiNetInfo.isAvailable()) {
            return true;
        } else if (mobileNetInfo != null && mobileNetInfo.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }
}
