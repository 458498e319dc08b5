package com.mivelin.multiplayermaster.core.util;

import com.mivelin.multiplayermaster.core.analytics.ToastUtils;

/**
 * Toasts under a second name; hands on to ToastUtils.
 */
public class ToastUtil {
    public static void show(String text) {
        ToastUtils.showShortText(text);
    }

    public static void showWithDuration(String text, int duration) {
        ToastUtils.showText(text, duration);
    }
}
