// Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics): no analytics server here.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;
    private int dispatchPeriod;
    private final Map<String, Tracker> trackers = new HashMap<String, Tracker>();

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context);
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int dispatchPeriodSeconds) {
        // Only stored; nothing is ever dispatched, where Google Analytics sends queued hits at
        // this period.
        dispatchPeriod = dispatchPeriodSeconds;
    }

    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(trackingId);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }
}
