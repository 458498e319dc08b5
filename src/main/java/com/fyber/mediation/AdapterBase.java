/*
 * Base for mediation adapters. Subclasses name themselves and supply per-format adapters through
 * factory methods, and this class routes fetch and show calls to them. A format counts as
 * supported when its factory returns non-null. The rewarded video handler is built on the first
 * fetch from the SDK core's handler factory and then reused. getHandler returns whatever the
 * handler fields currently hold, so it yields null for rewarded video before that first fetch.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.content.Context;

import com.fyber.SdkCore;
import com.fyber.ads.AdFormat;
import com.fyber.ads.banners.mediation.BannerMediationAdapter;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.ads.interstitials.request.InterstitialRequest;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.ads.videos.mediation.RewardedVideoMediationListener;
import com.fyber.ads.videos.request.RewardedVideoRequest;
import com.fyber.core.ads.handlers.AdHandler;
import com.fyber.error.SdkException;

import java.util.Map;
import java.util.concurrent.Future;

public abstract class AdapterBase {
    private AdHandler<Boolean, SdkException> rewardedVideoHandler;
    private AdHandler<Boolean, SdkException> interstitialHandler;
    private AdHandler<Object, Object> bannerHandler;

    public abstract String getAdapterName();

    /**
     * Request to fetch a Rewarded Video AdBundle
     * @param context App context
     * @param parameters
     */
    public final Future<Boolean> fetchRewardedVideo(final Context context, final RewardedVideoRequest parameters) {
        // Later fetches reuse this handler and do not call createRewardedVideoAdapter again.
        if (rewardedVideoHandler == null) {
            rewardedVideoHandler = SdkCore.getInstance().getHandlerFactory()
                    .forAdapter(createRewardedVideoAdapter())
                    .build();
        }

        return rewardedVideoHandler.fetch(context, parameters);
    }

    protected abstract RewardedVideoMediationAdapter<? extends AdapterBase> createRewardedVideoAdapter();

    /**
     * Request to show an Interstitial
     * @param parameters
     */
    public final void showInterstitial(Activity activity, final InterstitialRequest parameters) {
        // A null adapter means the format is unsupported, and the call then does nothing.
        InterstitialMediationAdapter<? extends AdapterBase> adapter = createInterstitialAdapter();
        if(adapter != null) {
            adapter.show(activity, parameters);
        }
    }

    protected abstract InterstitialMediationAdapter<? extends AdapterBase> createInterstitialAdapter();

    /**
     * Request to present the Rewarded Video
     * @param activity
     * @param result
     */
    public final void showRewardedVideo(Activity activity, RewardedVideoMediationListener result, Map<String, String> parameters) {
        // Does nothing when the subclass supplies no rewarded video adapter.
        if(createRewardedVideoAdapter() != null) {
            createRewardedVideoAdapter().startVideo(activity, result, parameters);
        }
    }

    public final boolean supports(AdFormat type) {
        boolean supports = false;
        // A format not listed here leaves the result false, and a null type makes the switch throw
        // NullPointerException.
        switch (type) {
            case REWARDED_VIDEO:
                supports = (createRewardedVideoAdapter() != null);
                break;
            case INTERSTITIAL:
                supports = (createInterstitialAdapter() != null);
                break;
            case BANNER:
                supports = (createBannerAdapter() != null);
                break;
        }
        return supports;
    }

    protected abstract BannerMediationAdapter<? extends AdapterBase> createBannerAdapter();

    /**
     * Returns a raw AdHandler because the three fields have different type arguments.
     */
    public final AdHandler getHandler(AdFormat type) {
        AdHandler handler = null;
        switch (type) {
            case REWARDED_VIDEO:
                handler = rewardedVideoHandler;
                break;
            case INTERSTITIAL:
                handler = interstitialHandler;
                break;
            case BANNER:
                // No break is needed because BANNER is the last case.
                handler = bannerHandler;
        }
        return handler;
    }

}
