// Stand-in for Google Analytics' tracker (com.google.android.gms.analytics.Tracker).
package com.google.android.gms.analytics;

public class Tracker {
    final String trackingId;
    boolean exceptionReporting;
    boolean advertisingIdCollection;
    boolean autoActivityTracking;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enableExceptionReporting) {
        // Only a flag; Google Analytics installs an uncaught-exception handler that reports
        // crashes.
        exceptionReporting = enableExceptionReporting;
    }

    public void enableAutoActivityTracking(boolean enableAutoActivityTracking) {
        autoActivityTracking = enableAutoActivityTracking;
    }

    public void enableAdvertisingIdCollection(boolean enableAdvertisingIdCollection) {
        advertisingIdCollection = enableAdvertisingIdCollection;
    }
}
