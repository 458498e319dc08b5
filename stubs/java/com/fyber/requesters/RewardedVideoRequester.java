// Stand-in for Fyber's rewarded video requester (com.fyber.requesters.RewardedVideoRequester): there is no ad server
// here, so a request answers "no ad available" unless a test or the start has handed it an ad (offerAd); then the
// request takes that ad and answers with the intent of the video screen stand-in (ads.videos.RewardedVideoActivity),
// which gives the SDK's result when the video ends.
package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;

import com.fyber.ads.videos.RewardedVideoActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RewardedVideoRequester {
    private static final List<String> ads = new CopyOnWriteArrayList<String>();

    private final RequestCallback callback;
    private final Map<String, String> parameters = new HashMap<String, String>();

    private RewardedVideoRequester(RequestCallback callback) {
        this.callback = callback;
    }

    /** An ad becomes available: the next video request gets it. */
    public static void offerAd(String ad) {
        ads.add(ad);
    }

    public static RewardedVideoRequester create(RequestCallback callback) {
        return new RewardedVideoRequester(callback);
    }

    public RewardedVideoRequester addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    /**
     * Answers with the video screen of the next ad handed in, or that no rewarded video is available.
     */
    public void request(Context context) {
        // Answers at once on the caller's thread, where Fyber answers later after asking its
        // server; the parameters are only kept and go nowhere.
        if (ads.isEmpty()) {
            callback.onAdNotAvailable(com.fyber.ads.AdFormat.REWARDED_VIDEO);
            return;
        }
        callback.onAdAvailable(new Intent(context, RewardedVideoActivity.class).putExtra(RewardedVideoActivity.EXTRA_AD, ads.remove(0)));
    }
}
