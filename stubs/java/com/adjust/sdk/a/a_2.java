// Stand-in for the Adjust purchase SDK's configuration (com.adjust.sdk.purchase.ADJPConfig, named a.a_2 where the code builds it).
package com.adjust.sdk.a;

public class a_2 {
    final String appToken;
    final String environment;

    public a_2(String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }
}
