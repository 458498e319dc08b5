/*
 * Runs on the main thread to hand a parsed channel list to the channel-list listeners. It splits
 * the channels by isAmountType and passes only the non-amount ones to onChannelsLoaded.
 */
package com.belnevik.sdk.kpayinternational.googleiab;

import java.util.ArrayList;
import java.util.List;

import com.belnevik.sdk.kpayinternational.PaySdk;
import com.belnevik.sdk.kpayinternational.api.KPayRegistry;
import com.belnevik.sdk.kpayinternational.model.AmountChannel;
import com.belnevik.sdk.kpayinternational.model.PayChannel;
import com.belnevik.sdk.kpayinternational.listener.ChannelListListener;

final class ChannelListDispatch implements Runnable {

        final List channels;

        ChannelListDispatch(List channels) {
            this.channels = channels;
        }

        @Override
        public void run() {
            List<PayChannel> channelList = new ArrayList<PayChannel>();
            List<AmountChannel> amountChannelList = new ArrayList<AmountChannel>();
            // The cast relies on the list holding only PayChannel objects; PayApi.dispatchSuccess
            // builds this object from a List<PayChannel>.
            for (PayChannel channel : (List<PayChannel>) channels) {
                if (channel.isAmountType()) {
                    amountChannelList.add((AmountChannel) channel);
                } else {
                    channelList.add(channel);
                }
            }
            // Unlike ErrorDispatch, both the registry listener and the storage listener are
            // notified when both exist, each with the same list.
            ChannelListListener callback = KPayRegistry.getPayCallback();
            if (callback != null) {
                callback.onChannelsLoaded(channelList);
            }

            callback = PaySdk.getStorage().getChannelListListener();
            if (callback != null) {
                callback.onChannelsLoaded(channelList);
            }
        }
    }
