// Stand-in for the Adjust attribution SDK's entry point (com.adjust.sdk.Adjust): no attribution server here; it keeps what is tracked so a caller can read it back.
package com.adjust.sdk;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    private static AdjustConfig config;
    private static boolean resumed;
    private static final List<AdjustEvent> trackedEvents = new ArrayList<AdjustEvent>();
    private static final List<Uri> openedUris = new ArrayList<Uri>();

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        // Only keeps the event in memory, where Adjust queues it and sends it to its servers.
        trackedEvents.add(event);
    }

    public static synchronized void appWillOpenUrl(Uri uri) {
        openedUris.add(uri);
    }

    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<AdjustEvent>(trackedEvents);
    }

    public static synchronized List<Uri> getOpenedUris() {
        return new ArrayList<Uri>(openedUris);
    }
}
