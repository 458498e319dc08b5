// Stand-in for the Adjust SDK's configuration (com.adjust.sdk.AdjustConfig, named g where the code imports it).
package com.adjust.sdk;

import android.content.Context;

public class g {
    final Context context;
    final String appToken;
    final String environment;
    boolean eventBufferingEnabled;
    ac logLevel;
    af deeplinkListener;

    public g(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void a(boolean eventBufferingEnabled) {
        this.eventBufferingEnabled = eventBufferingEnabled;
    }

    public void a(ac logLevel) {
        this.logLevel = logLevel;
    }

    public void a(af deeplinkListener) {
        this.deeplinkListener = deeplinkListener;
    }
}
