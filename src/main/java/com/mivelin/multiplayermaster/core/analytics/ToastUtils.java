/*
 * Every variant ends in showText, which wraps the text and duration in a ToastTask and hands it to
 * SubscriptionUtils.runAsync. Resource ids are resolved through AppContext.getString2 before that
 * hand-off.
 */
package com.mivelin.multiplayermaster.core.analytics;

import android.widget.Toast;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.AppContext;

public class ToastUtils {
    public static void showToast(final int resId, int duration) {
        showText(AppContext.getString2(resId), duration);
    }

    public static void showShortToast(final int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public static void showShortText(String text) {
        showText(text, Toast.LENGTH_SHORT);
    }

    /**
     * The last toast shown, set by ToastTask so that it can cancel this toast before showing the
     * next one.
     */
    static Toast toast;

    public static void showText(final String text, final int duration) {
        SubscriptionUtils.runAsync(ToastTask.create(duration, text));
    }

    /**
     * The numbered variants only forward to the plain ones.
     */
    public static void showShortToast2(final int resId) {
        showShortToast(resId);
    }

    public static void showShortText2(String text) {
        showShortText(text);
    }

    public static void showLongToast(final int resId) {
        showToast(resId, Toast.LENGTH_LONG);
    }

    public static void showLongText(String text) {
        showText(text, Toast.LENGTH_LONG);
    }
}
