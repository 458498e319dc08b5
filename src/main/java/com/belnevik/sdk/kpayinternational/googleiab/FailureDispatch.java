/*
 * Reports a failed channel-list query through onError to each channel-list listener that is set,
 * first the registry's, then the one in storage. Unlike the order dispatchers, neither one stops
 * the other.
 */
package com.belnevik.sdk.kpayinternational.googleiab;

import com.belnevik.sdk.kpayinternational.PaySdk;
import com.belnevik.sdk.kpayinternational.api.KPayRegistry;
import com.belnevik.sdk.kpayinternational.listener.ChannelListListener;

final class FailureDispatch implements Runnable {

        final int code;
        final String message;

        FailureDispatch(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public void run() {

            ChannelListListener callback = KPayRegistry.getPayCallback();
            if (callback != null) {
                callback.onError(code, message);
            }

            callback = PaySdk.getStorage().getChannelListListener();
            if (callback != null) {
                callback.onError(code, message);
            }
        }
    }
