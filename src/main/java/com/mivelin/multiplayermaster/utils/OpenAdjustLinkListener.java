/*
 * Listener whose signal opens a fixed tracking link for the captured activity through
 * AppStoreHelper.openUrl. If no app can open the link, openUrl logs the error and does not throw.
 */
package com.mivelin.multiplayermaster.utils;

import android.app.Activity;

import com.mivelin.multiplayermaster.listener.Listener;

final class OpenAdjustLinkListener implements Listener {

    private final Activity activity;

    private OpenAdjustLinkListener(Activity activity) {
        this.activity = activity;
    }

    public static Listener create(Activity activity) {
        return new OpenAdjustLinkListener(activity);
    }

    @Override
    public void signal() {
        AppStoreHelper.openUrl(activity, "https://app.adjust.com/ADJUST_TRACKER_TOKEN");
    }
}
