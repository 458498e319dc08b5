// Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): no analytics server here; it keeps the reported events and errors so a caller can read them back.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<String> events = new ArrayList<String>();
    private static final List<Map<String, String>> eventParams = new ArrayList<Map<String, String>>();
    private static final List<Throwable> errors = new ArrayList<Throwable>();
    private static Context resumedPage;

    public static void onEvent(Context context, String eventId) {
        record(eventId, Collections.<String, String>emptyMap());
    }

    public static void onEvent(Context context, String eventId, String label) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("label", label);
        record(eventId, params);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        record(eventId, params == null ? Collections.<String, String>emptyMap() : params);
    }

    public static synchronized void reportError(Context context, Throwable error) {
        errors.add(error);
    }

    public static synchronized void onResume(Context context) {
        resumedPage = context;
    }

    public static synchronized void onPause(Context context) {
        if (resumedPage == context) {
            resumedPage = null;
        }
    }

    private static synchronized void record(String eventId, Map<String, String> params) {
        events.add(eventId);
        eventParams.add(new HashMap<String, String>(params));
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<String>(events);
    }

    public static synchronized List<Map<String, String>> getEventParams() {
        return new ArrayList<Map<String, String>>(eventParams);
    }

    public static synchronized List<Throwable> getErrors() {
        return new ArrayList<Throwable>(errors);
    }
}
