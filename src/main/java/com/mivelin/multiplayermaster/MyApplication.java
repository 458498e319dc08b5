/*
 * Sets up each app process at startup. Every process gets the file downloader, a silenced logger
 * and Twitter, and the main and Minecraft processes also get preferences, the game agent,
 * Facebook, crash handling and a config reload. Only the main process picks a server, starts
 * analytics, push, chat, payment and local data, logs in as a visitor and labels reports with the
 * server region. Server choice flows through ShareConfig: allotServer or pickRandomServer stores a
 * server IP tag, assignServerByCountry turns it into a country, language and name tag, and
 * registerServerRegion reports the country part.
 */
package com.mivelin.multiplayermaster;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.adjust.sdk.LogLevel;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.mivelin.multiplayermaster.bean.ServerAllotModel;
import com.mivelin.multiplayermaster.core.McGameAgent;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.core.config.ConfigHolder;
import com.mivelin.multiplayermaster.core.prefs.PrefsHelper;
import com.mivelin.multiplayermaster.core.analytics.FileUtils;
import com.mivelin.multiplayermaster.core.user.RecentCreateGameList;
import com.mivelin.multiplayermaster.core.user.RecentGameList;
import com.mivelin.multiplayermaster.core.user.RecentServerList;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.jpush.JPushManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.utils.CrashHandler;
import com.mivelin.multiplayermaster.utils.GameUtils;
import com.mivelin.multiplayermaster.utils.LocaleUtils;
import com.mivelin.multiplayermaster.utils.OverseaMarket;
import com.mivelin.multiplayermaster.utils.ServerAreaUtils;
import com.mivelin.multiplayermaster.utils.addon.AddonListDao;
import com.mivelin.multiplayermaster.utils.im.EmotionMessageProvider;
import com.mivelin.multiplayermaster.utils.im.IMUtils;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import com.belnevik.sdk.kpayinternational.PaySdk;

public class MyApplication extends android.support.multidex.MultiDexApplication {
    /**
     * Set to true near the start of the main process's onCreate and cleared in onTerminate;
     * volatile so that other threads read the latest value.
     */
    public static volatile boolean isInitialized = false;
    public static boolean isEnabled = false;
    /**
     * Records whether allotServer ran during this onCreate; in that case assignServerByCountry
     * skips naming the server.
     */
    private boolean serverJustAllotted = false;
    private String getUriPrefix(String uri) {
        if (!StringUtils.isEmpty(uri)) {
            int index = uri.indexOf(":");
            String str = uri.substring(0, index);
            if (!TextUtils.isEmpty(str))
                return str;
        }
        return "";
    }

    /**
     * Called on an IO thread from the startup observable in onCreate; the emitted value is not
     * used.
     */
    static void initOverseaMarket(MyApplication application, String value) {
        OverseaMarket.initialize(application);
    }

    /**
     * Error handler for that startup observable; it only prints the stack trace.
     */
    static void printInitError(Throwable t) {
        t.printStackTrace();
    }

    /**
     * Lets Adjust open a deep link unless its scheme is the app's own package name.
     */
    static boolean isExternalUri(MyApplication application, Uri uri) {
        return !application.getUriPrefix(uri.toString()).equals("com.mivelin.multiplayermaster");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the saved app language after every configuration change, such as a rotation or
        // a change of system locale.
        LocaleUtils.initLanguage(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Done first, ahead of the AppContext process checks that follow.
        AppContext.setApplication(this);
        initFileDownloader();

        // Removes all logger adapters, so later Logger calls print nothing unless an adapter is
        // added again.
        disableDebugLog();

        // Later steps depend on the process type: main, Minecraft or any other. Other processes
        // get only the steps that sit outside the branches.
        boolean isMainProcess = AppContext.isMainProcess();
        // Init common utils
        if (isMainProcess || AppContext.isMinecraftProcess()) {
            PrefsHelper.getInstance().setContext(this);
            // The flag tells the game agent whether it is running in the main process.
            McGameAgent.getInstance().applyOption(isMainProcess);
            com.facebook.FacebookSdk.sdkInitialize(this);
        }
        com.orhanobut.logger.Logger.i("sion==>" + isMainProcess);
        // Runs in every process.
        initTwitter();
        if (isMainProcess) {
            // mark as init status
            isInitialized = true;
            // A server is allotted only when no server tag is stored yet.
            if (TextUtils.isEmpty(ShareConfig.getServerTag())) {
                allotServer();
                serverJustAllotted = true;
            }
            initAdjust();
            RongIM.init(this);
            RongIM.registerMessageTemplate(EmotionMessageProvider.create());
            initJPush();
            initGoogleAnalytics();
            EventReporter2.initStatistics(this);
            EventReporter2.reportLogin2();

            // The user is restored from preferences before local data loads and before the chat
            // connection starts.
            UserManager.getInstance().loadFromPrefs();
            initLocalData();
            initKpay();

            IMUtils.connectIm();

            // The visitor login result is ignored, because both listener methods are empty.
            ServerConnector.getInstance().activate();
            ServerConnector.getInstance().resume();
            ServerConnector.getInstance().loginVisitor(new ServerConnector.StateListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {
                }
            });
            // OverseaMarket.initialize runs on an IO thread, so it may finish after the rest of
            // onCreate; any error only prints a stack trace.
            rx.Observable.just("init")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(MyApplicationStringCallback.of(this), MyApplicationErrorCallback.get());

            LocaleUtils.initLanguage(this);

            // Need in Main Process
            assignServerByCountry(serverJustAllotted);
            // Reports the country part of the server name tag that was set just above.
            registerServerRegion();
            initLanguage();
            initDeviceInfo();
        }
        // Crash handling and the config reload come after all main-process setup.
        if (isMainProcess || AppContext.isMinecraftProcess()) {
            CrashHandler.getInstance().init(this);
            ConfigHolder.reloadConfig();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Only the main process sets the flag, so only the main process clears it.
        if (AppContext.isMainProcess()) {
            isInitialized = false;
        }
    }

    /**
     * Sends one Adjust event with no revenue; any exception is printed and swallowed.
     */
    public static void initAdjustSdk() {
        try {
            Adjust.trackEvent(new AdjustEvent(""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Parses the amount as a double, so "4.99" becomes 4.99, then sends it with the currency and
     * order id as one Adjust revenue event. A null or non-numeric amount throws inside the try, so
     * nothing is sent and only the trace is printed.
     */
    public static void trackAdjustRevenue(String amount,String currency,String orderid){
        try {
            Double price = Double.parseDouble(amount);
            AdjustEvent event = new AdjustEvent("");
            event.setRevenue(price, currency);
            event.setOrderId(orderid);
            Adjust.trackEvent(event);
            com.orhanobut.logger.Logger.d("jdoe adjust event revenue : " + price + "   orderId : " + orderid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the server name tag from the stored server IP. This happens only when no name tag
     * exists yet and werewolf is false, and onCreate passes true for werewolf when a server was
     * allotted in this run. It finds the first area whose IP equals the stored tag and stores
     * "<country>_<saved language>_<localized area name>"; for example, an "SG" match stores "SG_"
     * plus the language plus "_" plus the asia1 name. An unlisted country leaves the last part
     * empty. A null list or no matching IP leaves the tag unset.
     */
    private void assignServerByCountry(boolean werewolf) {
        String tag = ShareConfig.getServerNameTag();
        if (TextUtils.isEmpty(tag) && !werewolf) {
            ArrayList<ServerAllotModel> areaList = ServerAreaUtils.loadServerAreas();
            if (null != areaList) {
                for (ServerAllotModel model : areaList) {
                    if (!TextUtils.isEmpty(ShareConfig.getServerTag())
                            && ShareConfig.getServerTag().equals(model.getServerIP())) {
                        String context;
                        switch (model.getCountryCode()) {
                            case "US":
                                context = getResources().getString(R.string.mm_server_name_northAmerica);
                                break;
                            case "SG":
                                context = getResources().getString(R.string.mm_server_name_asia1);
                                break;
                            case "KR":
                                context = getResources().getString(R.string.mm_server_name_asia2);
                                break;
                            case "BR":
                                context = getResources().getString(R.string.mm_server_name_southAmerica);
                                break;
                            case "DE":
                                context = getResources().getString(R.string.mm_server_name_europe);
                                break;
                            default:
                                context = "";
                        }
                        //update the server name.
                        ShareConfig.setServerNameTag(model.getCountryCode() + "_" + LocaleUtils.loadSavedLanguage(this) + "_" + context);
                        break;
                    }
                }
            }
        }
    }
    private void initKpay() {
        PaySdk.init(this,"");
    }
    /**
     * Registers push tags and an alias. The tag joins, with commas, the game version (only when
     * one is returned and not blank), the app version name, the locale tag and the last character
     * of the device id. For example, game "1.2", app "3.0", locale L and an id ending "7" give
     * "1.2,3.0,L,7", and the whole device id becomes the alias. With an empty device id no alias
     * is set and the tag drops the last part.
     */
    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        String versionCode = GameUtils.getAppVersionName(this);
        String gameVersion = GameUtils.getGameVersionIfInstalled(this);
        String deviceId = GameUtils.getDeviceId2(this);
        String tag = null;
        if (!TextUtils.isEmpty(deviceId)) {
            if (!GameUtils.isBlank(gameVersion)) {
                // substring(length - 1) keeps only the final character, which needs the non-empty
                // device id checked above.
                tag = gameVersion + "," + versionCode + "," + GameUtils.getLocaleTag() + "," + deviceId.substring(deviceId.length() - 1);
            } else {
                tag = versionCode + "," + GameUtils.getLocaleTag() + "," + deviceId.substring(deviceId.length() - 1);
            }
            JPushManager.getInstance().setTags(tag);
            JPushManager.getInstance().setAlias(deviceId);
        } else {
            if (!GameUtils.isBlank(gameVersion)) {
                tag = gameVersion + "," + versionCode + "," + GameUtils.getLocaleTag();
            } else {
                tag = versionCode + "," + GameUtils.getLocaleTag();
            }
            JPushManager.getInstance().setTags(tag);
        }
    }

    private void initGoogleAnalytics() {
        com.google.android.gms.analytics.GoogleAnalytics ga = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this);
        // Local hits are dispatched every 30 * 60 = 1800 seconds. The new tracker reports uncaught
        // exceptions, collects the advertising id and tracks activities automatically.
        ga.setLocalDispatchPeriod(30 * 60);
        com.google.android.gms.analytics.Tracker tracker = ga.newTracker("");
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }

    /**
     * Initialises the Adjust SDK.
     */
    private void initAdjust() {
        // The channel is the channelname resource mapped through OverseaMarket.getDownloadCode. It
        // is passed to AdjustConfig as its second argument along with the production environment,
        // and it is used again at the end of this method.
        final String channel = OverseaMarket.getDownloadCode(getString(R.string.channelname));
        com.adjust.sdk.AdjustConfig config = new com.adjust.sdk.AdjustConfig(this,
                channel, "production");
        // Adjust holds events in a buffer before sending, and its logging is set to verbose.
        config.setEventBufferingEnabled(true);
        config.setLogLevel(LogLevel.VERBOSE);
        // Deep links from Adjust go through MyApplicationUriFilter, which decides whether Adjust
        // may launch them.
        config.setOnDeeplinkResponseListener(MyApplicationUriFilter.of(this));
        Adjust.onCreate(config);
        // Adjust tracks sessions from per-activity resume and pause calls, and these callbacks
        // supply those calls for every activity.
        registerActivityLifecycleCallbacks(new AdjustActivityLifecycleCallbacks());
        com.adjust.sdk.a.j.a(new com.adjust.sdk.a.a_2(channel, "production"));
    }
    /**
     * Forwards only the pause and resume of each activity to Adjust; all other callbacks do
     * nothing.
     */
    private static final class AdjustActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }
    }

    private void initFileDownloader() {
        // Set up in every process, before any process-specific step.
        com.liulishuo.filedownloader.FileDownloader.setup(this);
    }

    /**
     * Reports the country code, which is the part of the server name tag before the first "_"; for
     * example "US" from "US_en_...". Any error is printed and ignored.
     */
    private void registerServerRegion() {
        try {
            if (!StringUtils.isEmpty(ShareConfig.getServerNameTag())) {
                UmengReporter.setGameLabel(ShareConfig.getServerNameTag().split("_")[0]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initTwitter() {
        TwitterAuthConfig config = new TwitterAuthConfig("","");
        // Starts Fabric with the Twitter kit; this runs in every process.
        io.fabric.sdk.android.Fabric.with(this, new com.twitter.sdk.android.Twitter(config));
    }
    private void disableDebugLog() {
        com.orhanobut.logger.Logger.clearLogAdapters();
    }
    /**
     * Hawk storage is built with no encryption before the recent games, created games, servers and
     * add-ons load from local storage. The result of FileUtils.getAppDir is discarded.
     */
    private void initLocalData() {
        com.orhanobut.hawk.Hawk.init(this).setEncryption(new com.orhanobut.hawk.NoEncryption()).build();
        FileUtils.getAppDir();
        // Load the Local GameData, ServerData, AddOnData
        RecentGameList.getInstance().loadFromLocal();
        RecentCreateGameList.getInstance().loadFromLocal();
        RecentServerList.getInstance().loadFromLocal();
        AddonListDao.getInstance().loadFromLocal();
    }

    /**
     * Stores the IP of the first server area whose country code matches the device locale's
     * country, ignoring case, so "kr" matches "KR". The empty-tag check stops any later match from
     * overwriting it. If ServerAreaUtils is still not marked initialized, or if loading or
     * matching throws, a random server is chosen instead.
     */
    private void allotServer() {
        try {
            String countryCode = getResources().getConfiguration().locale.getCountry();
            ArrayList<ServerAllotModel> lst = ServerAreaUtils
                    .loadServerAreas();
            for (ServerAllotModel model : lst) {
                if (TextUtils.isEmpty(ShareConfig.getServerTag())
                        && model.getCountryCode().equalsIgnoreCase(countryCode)) {
                    ServerAreaUtils.setInitialized(true);
                    ShareConfig.setServerTag(model.getServerIP());
                    ShareConfig.getServerTag();
                    break;
                }
            }
            if (!ServerAreaUtils.isInitialized()) {
                com.orhanobut.logger.Logger.i("--Area NotExist Server Config--");
                pickRandomServer();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            pickRandomServer();
        }
    }



    /**
     * Picks an index from 0 to n-1 as (int)(random * n) and stores that area's IP as the server
     * tag; for example, with 5 areas and a random value of 0.73 the index is 3.
     */
    private void pickRandomServer() {
        ArrayList<ServerAllotModel> lst = ServerAreaUtils.loadServerAreas();
        String[] servers = new String[lst.size()];
        for (int i = 0;i < lst.size();++i) {
            servers[i] = lst.get(i).getServerIP();
        }
        ShareConfig.setServerTag(servers[(int) (Math.random() * servers.length)]);
        ShareConfig.getServerTag();
    }

    private void initLanguage() {
        // Reports the device locale's language code, such as "en", rather than the app's saved
        // language.
        EventReporter2.reportLanguage(getResources().getConfiguration().locale.getLanguage());
    }

    private void initDeviceInfo() {
        // The formatted launcher version is used both as a report label and in a start event.
        String version = ScreenUtils.formatVersion(McLauncher.getFullVersionString());
        UmengReporter.setJoinGameLabel(version);
        EventReporter2.reportStartMcVersion(version);
    }
}
