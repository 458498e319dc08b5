/*
 * Tracks whether any Wi-Fi or mobile network is connected, and posts a NetworkStateEvent on the
 * app bus only when that overall state flips. Every registered receiver shares the static
 * connected flag. The flag starts false, so the first broadcast that finds a connected network
 * posts true.
 */
package com.mivelin.multiplayermaster.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;

import org.apache.commons.lang3.StringUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private volatile static boolean connected = false;

    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        // Each call registers a new instance. The shared flag keeps a second instance handling the
        // same broadcast from posting the same event again.
        context.registerReceiver(new NetworkChangeReceiver(), intentFilter);
    }

    public static boolean isConnected() {
        return NetworkChangeReceiver.connected;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (StringUtils.equalsIgnoreCase(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo gprsInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // A missing network info counts as not connected here and as disconnected in the else
            // branch.
            boolean wifiConnected = wifiInfo == null ? false : wifiInfo
                    .isConnected();
            boolean mobileConnected = gprsInfo == null ? false : gprsInfo
                    .isConnected();

            // Going up needs just one connected network; going down needs both networks to be in
            // the DISCONNECTED state.
            if (!connected && (wifiConnected || mobileConnected)) {
                connected = true;
                EventBusUtils.postEvent(new NetworkStateEvent(true));
            } else {
                boolean wifiDisconnected = wifiInfo == null ? true
                        : wifiInfo.getState() == NetworkInfo.State.DISCONNECTED;
                boolean mobileDisconnected = gprsInfo == null ? true
                        : gprsInfo.getState() == NetworkInfo.State.DISCONNECTED;

                // Example: with connected true, Wi-Fi drops to DISCONNECTED while mobile stays
                // connected, so mobileDisconnected is false and nothing is posted. A network that
                // is CONNECTING also blocks the false event.
                if (connected && wifiDisconnected && mobileDisconnected) {
                    connected = false;
                    EventBusUtils.postEvent(new NetworkStateEvent(false));
                }
            }
        }
    }

    public static class NetworkStateEvent {
        public boolean connected = false;

        public NetworkStateEvent(boolean connected) {
            this.connected = connected;
        }
    }
}
