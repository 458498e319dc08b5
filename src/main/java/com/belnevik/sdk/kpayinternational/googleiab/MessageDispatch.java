/*
 * Tells one PayListener on the main thread that an order was created, passing the message
 * unchanged. The registry listener wins, and storage is consulted only when it is null.
 */
package com.belnevik.sdk.kpayinternational.googleiab;

import com.belnevik.sdk.kpayinternational.PaySdk;
import com.belnevik.sdk.kpayinternational.api.KPayRegistry;
import com.belnevik.sdk.kpayinternational.listener.PayListener;

final class MessageDispatch implements Runnable {

        final String message;

        MessageDispatch(String message) {
            this.message = message;
        }

        @Override
        public void run() {

            PayListener listener = KPayRegistry.getPayParams();
            if (listener != null) {
                listener.onOrderCreated(message);
                return;
            }

            listener = PaySdk.getStorage().getPayListener();
            if (listener != null) {
                listener.onOrderCreated(message);
            }
        }
    }
