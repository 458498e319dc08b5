/*
 * Reports a failed order to exactly one PayListener on the main thread: the registry's listener
 * when set, otherwise the one in storage, and nobody if both are null.
 */
package com.belnevik.sdk.kpayinternational.googleiab;

import com.belnevik.sdk.kpayinternational.PaySdk;
import com.belnevik.sdk.kpayinternational.api.KPayRegistry;
import com.belnevik.sdk.kpayinternational.listener.PayListener;

final class ErrorDispatch implements Runnable {

        final String message;
        final int code;
        final String detail;

        ErrorDispatch(String message, int code, String detail) {
            this.message = message;
            this.code = code;
            this.detail = detail;
        }

        @Override
        public void run() {
            PayListener params = KPayRegistry.getPayParams();
            if (params != null) {
                // A null detail is sent as an empty string, so listeners never see null there. The
                // return keeps the storage listener from being told as well.
                params.onOrderFailed(message, code, detail == null ? "" : detail);
                return;
            }

            params = PaySdk.getStorage().getPayListener();
            if (params != null) {
                params.onOrderFailed(message, code, detail == null ? "" : detail);
            }
        }
    }
