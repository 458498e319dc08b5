package com.belnevik.sdk.kpayinternational.googleiab;

import com.belnevik.sdk.kpayinternational.PaySdk;
import com.belnevik.sdk.kpayinternational.api.KPayRegistry;
import com.belnevik.sdk.kpayinternational.listener.PayListener;

/**
 * Forwards onCancel to one listener. The registry listener takes priority and storage is used
 * only when it is null.
 */
final class NoticeDispatch implements Runnable {

        final String message;

        NoticeDispatch(String message) {
            this.message = message;
        }

        @Override
        public void run() {

            PayListener listener = KPayRegistry.getPayParams();
            if (listener != null) {
                listener.onCancel(message);
                return;
            }

            listener = PaySdk.getStorage().getPayListener();
            if (listener != null) {
                listener.onCancel(message);
            }
        }
    }
