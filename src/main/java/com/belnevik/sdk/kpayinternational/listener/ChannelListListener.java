/*
 * Callback receiving either the loaded PayChannel list or an integer error code with a message.
 */
package com.belnevik.sdk.kpayinternational.listener;

import com.belnevik.sdk.kpayinternational.model.PayChannel;

import java.util.List;

public interface ChannelListListener {
    void onChannelsLoaded(List<PayChannel> channels);

    void onError(int code, String message);
}
