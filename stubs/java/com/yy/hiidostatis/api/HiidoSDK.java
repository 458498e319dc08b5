// Stand-in for the hiido statistics SDK (com.yy.hiidostatis.api.HiidoSDK): no statistics server here; it keeps the reports so a caller can read them back.
package com.yy.hiidostatis.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class HiidoSDK {
    private static final HiidoSDK instance = new HiidoSDK();

    private Options options = new Options();
    private String appKey;
    private OnStatisListener statisListener;
    private Context resumedPage;
    private final List<String> reports = new ArrayList<String>();

    public static HiidoSDK instance() {
        return instance;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public Options getOptions() {
        return options;
    }

    public synchronized void appStartLaunchWithAppKey(Context context, String appKey, String appId, String from,
                                                      OnStatisListener listener) {
        this.appKey = appKey;
        this.statisListener = listener;
        reports.add("launch:" + (listener == null ? 0 : listener.getCurrentUid()));
    }

    public synchronized void onResume(long uid, Context page) {
        resumedPage = page;
    }

    public synchronized void onPause(Context page, PageActionReportOption option) {
        if (resumedPage == page) {
            resumedPage = null;
        }
    }

    public synchronized void reportTimesEvent(long uid, String eventId, String label) {
        reports.add(uid + ":" + eventId + ":" + label);
    }

    public synchronized void reportLogin(long uid) {
        reports.add(uid + ":login");
    }

    public synchronized List<String> getReports() {
        return new ArrayList<String>(reports);
    }

    public static class Options {
        public boolean isLogOn = true;
        public int behaviorSendThreshold = 10;
        public boolean isGp;
    }

    public enum PageActionReportOption {
        REPORT_ON_FUTURE_RESUME, DO_NOT_REPORT_ON_FUTURE_RESUME
    }
}
