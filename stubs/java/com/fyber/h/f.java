// Stand-in for Fyber's rewarded video requester (com.fyber.requesters.RewardedVideoRequester, named h.f where the code calls it): no ad server here, so no video is ever available.
package com.fyber.h;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class f {
    private final c_2 callback;
    private final Map<String, String> parameters = new HashMap<String, String>();

    private f(c_2 callback) {
        this.callback = callback;
    }

    public static f a(c_2 callback) {
        return new f(callback);
    }

    public f a(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    /**
     * Answers that no rewarded video is available.
     */
    public void a(Context context) {
        callback.a(com.fyber.ads.b_2.REWARDED_VIDEO);
    }
}
