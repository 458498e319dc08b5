/*
 * Process-wide registry that maps lower-cased network names to mediation adapters and forwards
 * rewarded video and interstitial requests to the matching one. start must run first: it registers
 * the default adapter, then on a background task loads a starter class by name through reflection
 * and adds every adapter it returns. Until that task finishes, lookups see only the default
 * adapter, and getStartFuture exposes the task's outcome. Each lookup lower-cases the name with
 * Locale.ENGLISH, so "NetworkX" and "networkx" hit the same entry whatever the device locale.
 */
package com.fyber.mediation;

import android.app.Activity;
import android.content.Context;

import com.fyber.SdkCore;
import com.fyber.ads.AdFormat;
import com.fyber.ads.interstitials.request.InterstitialRequest;
import com.fyber.ads.videos.mediation.RewardedVideoMediationListener;
import com.fyber.ads.videos.mediation.VideoMediationStatus;
import com.fyber.ads.videos.request.RewardedVideoRequest;
import com.fyber.config.SdkConfig;
import com.fyber.core.ads.handlers.AdHandler;
import com.fyber.mediation.defaults.DefaultAdapter;
import com.fyber.network.AdvertisingIdRequest;
import com.fyber.utils.Logger;
import com.fyber.utils.StringChecks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Mediation wrapper class that is responsible for requesting ads from various (mediated) networks
 */
public final class MediationCoordinator {
    public static final MediationCoordinator INSTANCE = new MediationCoordinator();

    /**
     * Guards start so that registration and the background task happen only once.
     */
    private boolean started = false;

    /**
     * Synchronized because the background start task writes to the map while callers on other
     * threads read it.
     */
    private Map<String, AdapterBase> adapters = Collections.synchronizedMap(new HashMap<String, AdapterBase>());
    /**
     * Null until start has been called.
     */
    private Future<Boolean> startFuture;

    private MediationCoordinator() {
    }

    /**
     * Requests for the Specific Network Adapter to cache an Ad Bundle
     *
     * @param context
     * @param params
     */
    public final Future<Boolean> fetchRewardedVideo(Context context, RewardedVideoRequest params) {
        // Returns a future that completes with false when the network has no registered adapter.
        String adapterName = params.getNetworkName();

        AdapterBase adapter = adapters.get(adapterName.toLowerCase(Locale.ENGLISH));
        if (adapter == null) {
            FutureTask<Boolean> noAdapter = new FutureTask<Boolean>(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return false;
                }
            });
            // Running the task on the spot makes the future already complete, so get returns false
            // without blocking.
            noAdapter.run();
            return noAdapter;
        }
        return adapter.fetchRewardedVideo(context, params);
    }

    /**
     * Requests for the Specific Network Adapter to show the Rewarded Video.
     *
     * @param activity
     * @param adapterName
     * @param data
     * @param listener
     */
    public final void showRewardedVideo(final Activity activity,
                                        final String adapterName,
                                        final Map<String, String> data,
                                        final RewardedVideoMediationListener listener) {
        // supports confirms that an adapter is registered under this name and reports the format,
        // so the lookup below returns that adapter.
        if (supports(adapterName, AdFormat.REWARDED_VIDEO)) {
            adapters.get(adapterName.toLowerCase(Locale.ENGLISH)).showRewardedVideo(activity, listener, data);
        } else {
            // Unknown networks get an empty adapter name in the event, because getAdapterName
            // returns "" for them.
            listener.onVideoEvent(adapterName, getAdapterName(adapterName),
                    VideoMediationStatus.AdapterNotIntegrated, data);
        }
    }

    /**
     * Proxy method to show an interstitial
     *
     * @param activity
     * @param parameters
     */
    public final boolean showInterstitial(final Activity activity, InterstitialRequest parameters) {

        String adapterName = parameters.getNetworkName();
        boolean shown = false;
        // True only means the request was passed to a registered adapter that reports interstitial
        // support.
        if(supports(adapterName, AdFormat.INTERSTITIAL)) {
            adapters.get(adapterName.toLowerCase(Locale.ENGLISH)).showInterstitial(activity, parameters);
            shown = true;
        }
        return shown;

    }

    /**
     * Tells whether the MediationCoordinator supports the ad type for the specified adapter
     *
     * @param adapterName
     * @param type
     */
    public final boolean supports(final String adapterName, AdFormat type) {
        // Both an unregistered name and a registered adapter that lacks the format give false.
        AdapterBase adapter = adapters.get(adapterName.toLowerCase(Locale.ENGLISH));
        return (adapter != null) && adapter.supports(type);
    }

    /**
     * Returns the name of the specified adapter. Empty string if it doesn't exist.
     *
     * @param adapterName
     */
    public final String getAdapterName(String adapterName) {
        // Returns the adapter's own reported name, which may differ from the lookup key; for
        // example, the key "networkx" could report "NetworkX Adapter".
        return adapters.get(adapterName.toLowerCase(Locale.ENGLISH)) != null ?
                adapters.get(adapterName.toLowerCase(Locale.ENGLISH)).getAdapterName() : "";
    }

    /**
     * Starts all required adapter SDKs
     *
     * @param activity
     */
    public final void start(final Activity activity) {
        if (!started) {
            started = true;

            // The default adapter is registered synchronously, before the background task, so it
            // is usable as soon as start returns.
            adapters.put("Fyber".toLowerCase(Locale.ENGLISH), new DefaultAdapter());

            // Adapter startup runs on the SDK core's executor; the returned future yields true on
            // success and false on any caught exception.
            startFuture = SdkCore.getInstance().submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return startAdapters();
                }

                private Boolean startAdapters() {
                    try {
                        // The starter class is looked up by name, so a build without it still
                        // runs, and a missing class lands in the ClassNotFoundException branch.
                        Class<?> mediationStarter = Class.forName("com.fyber.mediation.MediationAdapterStarter");
                        // getAdaptersCount is static, hence the null target; a count of zero skips
                        // startup and still returns true.
                        if ((Integer) mediationStarter.getMethod("getAdaptersCount").invoke(null) > 0) {
                            SdkConfig options = SdkCore.getInstance().getConfig();
                            Future<?> future = null;
                            // The advertising id fetch starts only when an app id is configured;
                            // otherwise null is passed on as the future argument.
                            if (StringChecks.isNotEmpty(options.getAppId())) {
                                future = AdvertisingIdRequest.fetch(options, activity);
                            }
                            // Returned keys are lower-cased before insertion so they match the
                            // lookups elsewhere; a returned key equal to the default's name
                            // replaces it.
                            Map<String, AdapterBase> startedAdapters = (Map<String, AdapterBase>) mediationStarter
                                    .getMethod("startAdapters", Activity.class, Future.class)
                                    .invoke(null, activity, future);

                            if (!startedAdapters.isEmpty()) {
                                for (Map.Entry<String, AdapterBase> entry : startedAdapters.entrySet()) {
                                    adapters.put(entry.getKey().toLowerCase(Locale.ENGLISH), entry.getValue());
                                }
                            }
                        } else {
                            Logger.log("MediationCoordinator", "No mediation adapters to start");
                        }
                    } catch (ClassNotFoundException e) {
                        Logger.log("MediationCoordinator",
                                "There was an issue starting mediation for this session");

                        Logger.log("MediationCoordinator", "MediationAdapterStarter class was not found. " +
                                "(if you're currently not using mediation, disregard this message)\n" +
                                "It could mean that there's a proguard entry missing - \"-keep class com.fyber.mediation.MediationAdapterStarter { *;}\"\n" +
                                "Or the annotation processor did not run at compile time.");
                        return false;
                    } catch (Exception e) {
                        Logger.log("MediationCoordinator",
                                "There was an issue starting mediation for this session - " + e.getMessage());
                        Logger.log("MediationCoordinator",
                                "Make sure you're currently using 'fyber-annotations-compiler' 1.4.+ \n" +
                                        "and that you have following proguard entry - \"-keep class com.fyber.mediation.MediationAdapterStarter { *;}\"");
                        return false;
                    }
                    Logger.log("MediationCoordinator", "Finished sending \"start\" to all the adapters");
                    return true;
                }
            });
        }
    }

    /**
     * Null before start; after that it completes with the background startup result.
     */
    public final Future<Boolean> getStartFuture() {
        return startFuture;
    }

    /**
     * Returns handler from the specific network adapter.
     *
     * @param networkName
     * @param adType
     */
    public final AdHandler getHandler(String networkName, AdFormat adType) {
        // Null when the network is unknown or lacks the format, and also when the adapter has not
        // yet built a handler for it.
        return supports(networkName, adType) ?
                adapters.get(networkName.toLowerCase(Locale.ENGLISH)).getHandler(adType) : null;
    }
}
