// Stand-in for the Adjust purchase SDK (com.adjust.sdk.purchase.AdjustPurchase, named a.j where the code calls it): no verification server here, so no purchase is ever verified.
package com.adjust.sdk.a;

public class j {
    private static a_2 config;

    public static void a(a_2 adjpConfig) {
        config = adjpConfig;
    }

    /**
     * Answers every purchase as not verified.
     */
    public static void a(String itemSku, String itemToken, String developerPayload, l listener) {
        if (listener != null) {
            listener.a(new g(i.ADJPVerificationStateNotVerified, "no verification server"));
        }
    }
}
