// Stand-in for Fyber's SDK start (com.fyber.Fyber, named a_2 where the code calls it): no offer wall server here; start only records the settings.
package com.fyber;

import android.app.Activity;

public class a_2 {
    private static a_2 started;

    private final String appId;
    private final Activity activity;
    private String userId;
    private String securityToken;

    private a_2(String appId, Activity activity) {
        this.appId = appId;
        this.activity = activity;
    }

    public static a_2 a(String appId, Activity activity) {
        return new a_2(appId, activity);
    }

    public a_2 a(String userId) {
        this.userId = userId;
        return this;
    }

    public a_2 b(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public void b() {
        started = this;
    }

    public static a_2 getStarted() {
        return started;
    }
}
