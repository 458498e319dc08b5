// Stand-in for the Adjust purchase SDK's verification result (com.adjust.sdk.purchase.ADJPVerificationInfo, named a.g where the code reads it).
package com.adjust.sdk.a;

public class g {
    private final i state;
    private final String message;

    public g(i state, String message) {
        this.state = state;
        this.message = message;
    }

    public i a() {
        return state;
    }

    public String b() {
        return message;
    }
}
