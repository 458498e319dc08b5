// Stand-in for the Adjust SDK's configuration (com.adjust.sdk.AdjustConfig).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    final Context context;
    final String appToken;
    final String environment;
    boolean eventBufferingEnabled;
    LogLevel logLevel;
    OnDeeplinkResponseListener deeplinkListener;

    /**
     * Keeps token and environment unchecked, where Adjust's constructor checks both and logs
     * errors.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setEventBufferingEnabled(boolean eventBufferingEnabled) {
        this.eventBufferingEnabled = eventBufferingEnabled;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setOnDeeplinkResponseListener(OnDeeplinkResponseListener deeplinkListener) {
        this.deeplinkListener = deeplinkListener;
    }
}
