package com.mivelin.multiplayermaster.core.analytics;

/**
 * A short toast under a second name; hands on to ToastUtils.
 */
public class ToastHelper {
    public static void show(String text) {
        ToastUtils.showShortText(text);
    }
}
