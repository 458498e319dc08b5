/*
 * Two no-argument callbacks, onConnected and onDisconnected, for service connection changes.
 */
package com.belnevik.sdk.kpayinternational.listener;

public interface ServiceStateListener {
    void onConnected();

    void onDisconnected();
}
