/*
 * Mirrors screen-off and screen-on broadcasts into the static screenOff flag and posts a matching
 * ScreenStateEvent on the app event bus.
 */
package com.mivelin.multiplayermaster.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;

import org.apache.commons.lang3.StringUtils;

public class ScreenReceiver extends BroadcastReceiver {
    /**
     * Public and writable from anywhere. It starts false, so it reads as screen on until the first
     * broadcast arrives.
     */
    public static boolean screenOff = false;

    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(new ScreenReceiver(), intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is set before the event is posted, so a subscriber called on the posting thread
        // reads the new value.
        if (StringUtils.equalsIgnoreCase(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
            screenOff = true;
            EventBusUtils.postEvent(new ScreenStateEvent(true));
        } else if (StringUtils.equalsIgnoreCase(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
            screenOff = false;
            EventBusUtils.postEvent(new ScreenStateEvent(false));
        }
    }

    public static class ScreenStateEvent {
        public boolean screenOff;

        /**
         * Package-private, so only code in this package can create these events.
         */
        ScreenStateEvent(boolean screenOff) {
            this.screenOff = screenOff;
        }
    }
}
