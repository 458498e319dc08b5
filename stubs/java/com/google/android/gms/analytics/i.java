// Stand-in for Google Analytics' tracker (com.google.android.gms.analytics.Tracker, named i where the code calls it).
package com.google.android.gms.analytics;

public class i {
    final String trackingId;
    boolean exceptionReporting;
    boolean advertisingIdCollection;
    boolean autoActivityTracking;

    i(String trackingId) {
        this.trackingId = trackingId;
    }

    public void a(boolean enableExceptionReporting) {
        exceptionReporting = enableExceptionReporting;
    }

    public void b(boolean enableAutoActivityTracking) {
        autoActivityTracking = enableAutoActivityTracking;
    }

    public void c(boolean enableAdvertisingIdCollection) {
        advertisingIdCollection = enableAdvertisingIdCollection;
    }
}
