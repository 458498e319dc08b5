// Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics, named e where the code calls it): no analytics server here.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class e {
    private static e instance;

    private final Context context;
    private int dispatchPeriod;
    private final Map<String, i> trackers = new HashMap<String, i>();

    private e(Context context) {
        this.context = context;
    }

    public static synchronized e a(Context context) {
        if (instance == null) {
            instance = new e(context);
        }
        return instance;
    }

    public void a(int dispatchPeriodSeconds) {
        dispatchPeriod = dispatchPeriodSeconds;
    }

    public synchronized i a(String trackingId) {
        i tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new i(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
