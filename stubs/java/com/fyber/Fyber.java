// Stand-in for Fyber's SDK start (com.fyber.Fyber): no offer wall server here; start only records the settings.
package com.fyber;

import android.app.Activity;

public class Fyber {
    private static Fyber started;

    private final String appId;
    private final Activity activity;
    private String userId;
    private String securityToken;

    private Fyber(String appId, Activity activity) {
        this.appId = appId;
        this.activity = activity;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId, activity);
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Fyber withSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public void start() {
        started = this;
    }

    public static Fyber getStarted() {
        return started;
    }
}
