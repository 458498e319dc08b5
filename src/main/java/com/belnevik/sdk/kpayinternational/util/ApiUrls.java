package com.belnevik.sdk.kpayinternational.util;

import com.belnevik.sdk.kpayinternational.PaySdk;

public class ApiUrls {
    public static String buildUrl(String api) {
        boolean isTestEnv = PaySdk.isInitialized();
        // api is appended directly after the host, so it must start with "/".
        // The system property kpay.api.base (e.g. http://127.0.0.1:8080) points runs and tests at this machine.
        String base = System.getProperty("kpay.api.base");
        if (base != null) {
            return base + api;
        }
        return com.mivelin.multiplayermaster.core.retrofit.ServerHosts.resolve("https://" + (isTestEnv ? "api-test.billing.example" : "api.billing.example") + api);
    }
}
