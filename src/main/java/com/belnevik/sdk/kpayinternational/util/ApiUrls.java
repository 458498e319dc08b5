package com.belnevik.sdk.kpayinternational.util;

import com.belnevik.sdk.kpayinternational.PaySdk;

public class ApiUrls {
    public static String buildUrl(String api) {
        boolean isTestEnv = PaySdk.isInitialized();
        // api is appended directly after the host, so it must start with "/".
        return "https://" + (isTestEnv ? "api-test.billing.example" : "api.billing.example") + api;
    }
}
