/*
 * Splash screen that fetches ad info, shows the ad with a short skip countdown, and then moves to
 * the server-selection screen on first entry or to MainActivity otherwise. onCreate starts the ad
 * request and queues handler messages 3 (at 1 s) and 0 (at 2 s). The ad callback, the countdown,
 * clicks and those timers all lead to openNextScreen, which copies deep-link, push and
 * click-selected flags into the next intent and finishes. adLoaded decides whether the timers fall
 * back to the default image or move on. running, cleared by an ad click or by onDestroy, keeps
 * message 1 from moving on and makes onResume do it instead.
 */
package com.mivelin.multiplayermaster.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Subscription;

import com.mivelin.multiplayermaster.MainActivity;
import com.mivelin.multiplayermaster.MyApplication;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.retrofit.AdInfoService;
import com.mivelin.multiplayermaster.core.retrofit.model.AdInfoRsq;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.ui.slideMenu.SelectServerAvtivity;
import com.mivelin.multiplayermaster.utils.AppPrefs;
import com.mivelin.multiplayermaster.view.CircleProgress;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.concurrent.TimeUnit;

import ru.lenovo.Banner;

public class StartActivity extends BaseActivity {

    /**
     * Set only by showAd, once a response with a non-empty cover URL arrives; messages 0 and 3
     * read it.
     */
    private boolean adLoaded = false;
    private ImageView defaultImage;
    private ImageView adImage;
    private CircleProgress skipProgress;
    /**
     * Cleared when an ad is clicked and in onDestroy.
     */
    private boolean running = true;
    /**
     * The ad-info request. It is also handed to addSubscription, so BaseActivity.onDestroy cancels
     * it, and message 0 cancels it at the 2 s mark.
     */
    private Subscription subscription;

    /**
     * Stays null until showAd accepts a response; the click listener reads its data to choose
     * where to go.
     */
    private AdInfoRsq adInfo = null;

    /**
     * Set in onCreate for the deep-link path "/shopFourDActivity"; openNextScreen then adds a
     * "Halloween" bundle entry.
     */
    private boolean openShop=false;

    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity, and
     * every branch below touches views on that thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 ends the countdown: the ring always stops, but it moves on only
                    // while running is true, so a countdown that ends after an ad click does not
                    // start a second screen.
                    if (skipProgress != null) {
                        skipProgress.stopProgress();
                    }
                    if (running) {
                        EventReporter2.reportStartPageSkipClick("start_page_skip_click");
                        openNextScreen();
                    }
                    break;

                case 0:
                    //过两秒
                    SubscriptionUtils.unsubscribeQuietly(subscription);
                    if (!adLoaded) {
                        openNextScreen();
                    }
                    break;
                case 2:
                    showDefaultImage();
                    openNextScreen();
                    break;

                case 3:
                    //1秒之内加载不到
                    if (!adLoaded) {
                        // The ad image and skip ring are hidden; if the ad arrives between 1 s and
                        // 2 s, showAd swaps the default image out again.
                        showDefaultImage();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // bodies of the Rx callbacks used by showAd() and loadAdInfo()
    static Integer toInt(Long l) {
        // Plain narrowing cast; countdown values from 0 to 3 keep their value.
        return (int) l.longValue();
    }

    static void sendCountdownFinished(StartActivity activity) {
        // Message 1 stops the ring and, unless an ad click already cleared running, reports a skip
        // and calls openNextScreen.
        activity.handler.sendEmptyMessage(1);
    }

    static void onCountdownTick(StartActivity activity, int sec) {
        activity.showCountdown(sec);
    }

    /**
     * showAd ignores a response that has no cover URL, leaving the fallback timers in charge.
     */
    static void onAdInfoLoaded(StartActivity activity, AdInfoRsq rsq) {
        activity.showAd(rsq);
    }

    static Long secondsLeft(Long l) {
        // Counts down from the tick index: ticks 0, 1, 2 and 3 give 3, 2, 1 and 0.
        return 3L - l;
    }

    private void showCountdown(int sec) {
        // Only the first value, 3, shows and starts the ring with a maximum of 3; every value,
        // including 3, updates the label.
        if (sec == 3) {
            skipProgress.setVisibility(View.VISIBLE);
            skipProgress.setMax(3);
            skipProgress.setDuration(2680);
            skipProgress.setDegreePerTime(3);
            skipProgress.startProgress();
        }
        skipProgress.setText("" + sec);
    }

    private void showAd(AdInfoRsq adInfo) {
        // A null response, null data, or a null or empty cover URL returns early with adLoaded
        // still false, so messages 3 and 0 fall back to the default image or move on.
        if (adInfo == null || adInfo.getData() == null || adInfo.getData().getCoverUrl() == null || adInfo.getData().getCoverUrl().equals("")) {
            return;
        }
        // The ad counts as loaded from here, before the bitmap downloads; onBitmapFailed does
        // nothing, so a failed download leaves the ad view showing without an image.
        adLoaded = true;
        this.adInfo = adInfo;
        defaultImage.setVisibility(View.GONE);
        adImage.setVisibility(View.VISIBLE);

        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            final int width = dm.widthPixels;
            // The bitmap is scaled to the full screen width and to the screen height less
            // DensityUtil.dpToPx(105.0F).
            int height = dm.heightPixels - DensityUtil.dpToPx(105.0F);
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    Bitmap bm = DensityUtil.scaleBitmap(bitmap, width, height);
                    adImage.setImageBitmap(bm);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            // Picasso keeps only a weak reference to a Target, so tagging the view holds it
            // strongly until onBitmapLoaded runs.
            adImage.setTag(target);
            Picasso.with(this).load(this.adInfo.getData().getCoverUrl()).into(target);
            // Emits ticks 0 to 3 about 0.9 s apart and completes after the fourth; results switch
            // to the main thread before the later map and the subscriber run.
            rx.Observable.interval(900L, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.computation())
                    .onBackpressureDrop()
                    .take(4)
                    .map(StartActivityLongFunc.getInstance())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .map(StartActivityIdFunc.getInstance())
                    .doAfterTerminate(StartActivityEmptyAction.create(this))
                    .subscribe(StartActivityIntegerAction.create(this), ErrorLoggingAction.getInstance());
        } catch (Exception e) {
            // Any failure while sizing or loading is only logged; adLoaded stays true, so the
            // timers will not fall back.
            e.printStackTrace();
        }
    }


    private void loadAdInfo() {
        try {

            // The response is delivered on the main thread, and the subscription is kept in the
            // field so message 0 can cancel it.
            subscription = AdInfoService.fetchAdInfo()
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(StartActivityAdInfoAction.create(this), StartActivityErrorAction.getInstance());
            addSubscription(subscription);
        } catch (Exception e) {
            // A failure to start the request is only logged; with no response, message 3 shows the
            // default image and message 0 moves on.
            Log.i("StartActivity", e.toString());
        }
    }

    private void showDefaultImage() {
        defaultImage.setVisibility(View.VISIBLE);
        adImage.setVisibility(View.GONE);
        skipProgress.setVisibility(View.GONE);
        // Hides the ad and skip ring, then fades in the default image.
        Animation anim = AnimationUtils.loadAnimation(StartActivity.this, R.anim.fade_in);

        defaultImage.startAnimation(anim);

    }

    /**
     * Set by the ad-click routing below; openNextScreen turns each true flag into an extra on the
     * next intent.
     */
    private boolean startFrom = false;
    private boolean startFromPrivate = false;
    private boolean startFromVip = false;
    private boolean enterStore = false;
    private boolean enterStamp = false;
    private boolean startFromMini = false;

    /**
     * Looks up the views, attaches a new StartClickListener to both the ad image and the skip
     * ring, and shows the version name.
     */
    private void bindViews() {
        skipProgress = (CircleProgress) findViewById(R.id.skip_btn);
        defaultImage = (ImageView) findViewById(R.id.default_image);
        TextView versionTextView = (TextView) findViewById(R.id.version_textview);
        adImage = (ImageView) findViewById(R.id.ad_image);
        adImage.setOnClickListener(new StartClickListener());
        skipProgress.setOnClickListener(new StartClickListener());
        versionTextView.setText("VERSION:" + ScreenUtils.getVersionName(this));
    }

    private class StartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ad_image:

                    // A click on an ad with no usable raw URL is ignored, and the countdown goes
                    // on.
                    if (adInfo == null || adInfo.getData() == null
                            || org.apache.commons.lang3.StringUtils.isEmpty(adInfo.getData().getRawUrl())) {
                        return;
                    }
                    // A lowercased copy is used for the keyword tests; the "-1" and "-2" checks
                    // compare the raw URL exactly.
                    String url = adInfo.getData().getRawUrl().toLowerCase();
                    // Clearing running stops message 1 from moving on a second time, and makes
                    // onResume move on after returning from the web page.
                    running = false;
                    EventReporter2.reportStartPageClick("start_page_click");
                    MyApplication.initAdjustSdk();
                    if (adInfo.getData().getRawUrl().equals("-1")) {
                        startFrom = true;
                        openNextScreen();
                    } else if (adInfo.getData().getRawUrl().equals("-2")) {
                        startFromPrivate = true;
                        openNextScreen();
                    } else if (url.indexOf("vip") != -1) {
                        //(VIP页面)
                        startFromVip = true;
                        openNextScreen();
                    } else if (url.indexOf("other") != -1) {
                        openNextScreen();
                    } else if (url.indexOf("mini") != -1) {
                        startFromMini = true;
                        openNextScreen();
                    } else if (adInfo.getData().getDescription().indexOf("store") != -1) {
                        enterStore=true;
                        openNextScreen();
                    }else if(adInfo.getData().getDescription().indexOf("stamp") != -1){
                        enterStamp=true;
                        openNextScreen();
                    }
                    else {
                        //h5广告
                        UmengReporter.reportSiderDiscoverClick("splash", "from");

                        // The web branch opens WebViewActivity with the ad's fields and does not
                        // finish this screen; the return triggers onResume, which moves on because
                        // running is false.
                        Intent intent = new Intent(StartActivity.this, WebViewActivity.class);
                        intent.putExtra("id", adInfo.getData().getId());
                        intent.putExtra("title", adInfo.getData().getTitle());
                        intent.putExtra("description", adInfo.getData().getDescription());
                        intent.putExtra("rawUrl", adInfo.getData().getRawUrl());
                        intent.putExtra("coverUrl", adInfo.getData().getCoverUrl());
                        startActivity(intent);
                    }

                    bindViews();
                    break;
                case R.id.skip_btn:
                    // Skip moves on at once, whatever the state of running or the countdown.
                    openNextScreen();
                    break;
            }

        }
    }

    private void openNextScreen() {
        final Intent intent;
        // The first-entry preference picks between the server-selection screen, marked with
        // isStartFrom, and MainActivity.
        if (AppPrefs.isFirstEnterMainPage(this)) {
            intent=new Intent(this, SelectServerAvtivity.class);
            intent.putExtra("isStartFrom",true);
        } else {
            intent=new Intent(this, MainActivity.class);
        }

        // This is the intent that launched the splash; onNewIntent does not replace it, so later
        // intents' data is not forwarded.
        android.content.Intent i = getIntent();
        if (startFrom) {
            intent.putExtra("IsComeFromStart", true);
        }
        if (startFromPrivate) {
            EventReporter2.reportBattleDetailClick("battle_detail_click", "from", "splashScreen_list");

            intent.putExtra("IsComeFromStartPrivate", true);
        }
        if (startFromVip) {
            intent.putExtra("IsComeFromStartVip", true);
        }

        if (startFromMini) {
            intent.putExtra("IsComeFromStartMini", true);
        }

        if (enterStore) {
            intent.putExtra("isComeStartEnterStorePage",true);
        }

        if(enterStamp){
            intent.putExtra("isComeStartEnterStampPage",true);
        }

        if(openShop){
            Bundle mBundle=new Bundle();
            mBundle.putString("Halloween","Halloween");
            intent.putExtras(mBundle);
        }

        // A data URI from the launch is forwarded as "uri" with NEW_TASK added. Otherwise a push
        // extra replaces all flags with NEW_TASK|CLEAR_TOP. getInt gives 0 when the value is
        // missing or is not an int.
        if (i.getData() != null) {
            com.orhanobut.logger.Logger.d("====> enter from browser");
            intent.putExtra("uri", i.getData());
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (i.hasExtra("PushValueType")) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("PushValueTypeEnter", i.getExtras().getInt("PushValueType"));
        }
        // The next screen starts before this one finishes, and the launch URI is reported to
        // Adjust in between.
        startActivity(intent);

        com.adjust.sdk.Adjust.appWillOpenUrl(getIntent().getData());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Banner.lenovo(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_layout);

        bindViews();

        // Timeline: a response at 0.6 s shows the ad and makes both timers no-ops; at 1.5 s the
        // default image appears first and is then replaced; after 2 s the request is cancelled and
        // the screen moves on.
        loadAdInfo();
        //确保1秒钟内可以优先显示广告图片
        handler.sendEmptyMessageDelayed(3, 1000L);
        //2秒钟后还没有广告图片就直接进入下一页面
        handler.sendEmptyMessageDelayed(0, 2000L);

        Uri url = getIntent().getData();
        // Only the path changes behaviour; the scheme, host and "key" query parameter are only
        // logged.
        if (url != null) {
            String scheme = url.getScheme();
            String host = url.getHost();
            String path = url.getPath();
            String queryParameter = url.getQueryParameter("key");
            com.orhanobut.logger.Logger.d("alvin intent : scheme" + scheme + "   host : " + host + "   path : " + path + "   queryParameter : " + queryParameter);
            if ("/shopFourDActivity".equals(path)) {
                openShop = true;

                com.orhanobut.logger.Logger.d("alvin intent in");

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A queued message 1 that arrives after this will not start another screen.
        running = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only reports the new URI to Adjust; getIntent, which openNextScreen reads, still returns
        // the original intent.
        com.adjust.sdk.Adjust.appWillOpenUrl(intent.getData());
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume. running is false here only after an ad click or destroy, so
        // returning from the web ad moves on.
        if (!running) {
            openNextScreen();
        }

        super.onResume();
    }

}
