/*
 * Shows the battle-mode rules with a three-map image pager and lets the player join the
 * matchmaking queue. onCreate builds the views and subscribes to pushed queue updates, which are
 * stored in queueInfo and posted on the event bus. Pressing play sends a match request. A queued
 * reply opens PrivateQueueV2Dialog and starts a once-a-second rank poll whose results update the
 * dialog's player count. Polling stops when the dialog's close callback runs, in onStop once the
 * dialog reports a game was found, or in onDestroy. Failures show a toast, and all except a
 * version mismatch go through reportError.
 */
package com.mivelin.multiplayermaster.ui.Battle.BattleGame;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import rx.Subscription;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ServerNameHelper;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOReportServerResp;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.serverapi.netgen.push.PlayerQueueInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.PrivateQueueRankRsp;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.ui.dialog.PrivateQueueV2Dialog;
import com.mivelin.multiplayermaster.utils.LocaleUtils;
import com.mivelin.multiplayermaster.view.SpecialViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BattleRuleActivity extends BaseActivity {

    private Button backButton;
    private Button playButton;
    SpecialViewPager mapPager ;
    private RadioButton map1Radio;
    private RadioButton map2Radio;
    private RadioButton map3Radio;
    private RelativeLayout leftArrowLayout;
    private RelativeLayout rightArrowLayout;
    private ImageView introImage;
    private ImageView introMoreImage;
    /**
     * Latest pushed queue state. It is handed to each newly created queue dialog and cleared in
     * onStop once a game is found.
     */
    private PlayerQueueInfo queueInfo;
    /**
     * Replaced on every showQueueDialog call. onJoinQueueError and onQueueRank both assume it has
     * already been created.
     */
    PrivateQueueV2Dialog queueDialog;
    /**
     * Rank-polling timer, which stays null until a queued reply starts it.
     */
    Subscription queueSubscription;


    /**
     * Filled with three drawables in initViews. The arrow handlers and onPageSelected hard-code
     * indices 0 to 2 to match.
     */
    private List<Drawable> mapImages = new ArrayList<>();

    public void setQueueInfo(PlayerQueueInfo value) {
        this.queueInfo = value;

    }

    /**
     * Callers pass the client ID, the VIP level (0 for non-VIP) and the server or local error
     * code. These are sent as an exception report tagged "playerQueueV2" together with the user ID
     * and server name. Nothing is sent unless the cloud config enables exception reports, and any
     * exception while building or sending is only logged, so reporting never interrupts the queue
     * flow.
     */
    final void reportError(String errString, int serverId, String serverAddress) {
        if (CloudConfig.getInstance().isExceptionReportEnabled()) {
            try {
                // Example: client ID "abc" and VIP level 2 give "clientId:abc+++vip:2".
                String param = "clientId:" + errString + "+++vip:" + serverId;
                Logger.d("devlog param : " + param);
                Logger.d("devlog param errorType: " + serverAddress);
                ServerConnector.reportException("playerQueueV2", UserManager.getInstance().getUser().getUserId(), ServerNameHelper.getServerName(), param, "errorType : " + serverAddress).subscribe(BattleRuleActivity::onReportResponse, BattleRuleActivity::onReportError);
            } catch (Exception e) {
                Logger.d("devlog e : " + e);
            }

        }

    }

    /**
     * Being static, this callback and onReportError capture no activity instance.
     */
    static void onReportResponse(BaseOReportServerResp resp) {
        Logger.d("devlog baseOReportServerResp : " + resp.code);
    }

    static void onReportError(Throwable e) {
        Logger.d("devlog baseOReportServerResp error");
        e.printStackTrace();
    }

    private void initViews(){
        backButton = (Button)findViewById(R.id.mm_battle_game_title_backbt);
        playButton = (Button)findViewById(R.id.mm_battle_battle_play);
        mapPager = (SpecialViewPager)findViewById(R.id.mm_battle_battle_map);
        map1Radio = (RadioButton) findViewById(R.id.mm_battle_battle_radio_map1);
        map2Radio = (RadioButton) findViewById(R.id.mm_battle_battle_radio_map2);
        map3Radio = (RadioButton) findViewById(R.id.mm_battle_battle_radio_map3);
        introMoreImage = (ImageView)findViewById(R.id.mm_battle_battle_intro_more_img);
        introImage = (ImageView)findViewById(R.id.mm_battle_battle_intro_img);
        leftArrowLayout = (RelativeLayout)findViewById(R.id.mm_battle_battle_game_left_rl);
        rightArrowLayout = (RelativeLayout)findViewById(R.id.mm__battle_battle_game_right_rl);
        backButton.setOnClickListener(view -> finish());
        playButton.setOnClickListener(view -> joinQueue());

        // The Korean locale gets the Korean intro image; every other language falls back to the
        // English one.
        String lanCur = LocaleUtils.getLanguage(this);
        Logger.d(("devlog getSystemLanguage lanCur : "+lanCur));
        if(lanCur.equals("ko")){
            introImage.setBackgroundResource(R.drawable.mm_server_battle_intro_kr);
        }else{
            introImage.setBackgroundResource(R.drawable.mm_server_battle_intro_en);
        }
        // The arrows wrap around between the first and the last map
        leftArrowLayout.setOnClickListener(view -> {
            if (mapPager.getCurrentItem() == 0) {
                Logger.d("devlog battle first");
                mapPager.setCurrentItem(2);
            } else {
                mapPager.setCurrentItem(mapPager.getCurrentItem() - 1);
            }
        });
        rightArrowLayout.setOnClickListener(view -> {
            if (mapPager.getCurrentItem() == 2) {
                Logger.d("devlog battle end");
                mapPager.setCurrentItem(0);
            } else {
                mapPager.setCurrentItem(mapPager.getCurrentItem() + 1);
            }
        });
        // Tapping the intro image opens the detailed rules screen.
        introMoreImage.setOnClickListener(view -> startActivity(new Intent(this, BattleRuleDetailActivity.class)));
        // A limit of 2 keeps all three map pages built, so the pager never recreates them while
        // paging.
        mapPager.setOffscreenPageLimit(2);
        mapPager.setCurrentItem(0);

        Drawable mapFirst = getResources().getDrawable(R.drawable.mm_server_battle_map_first);
        mapImages.add(mapFirst);
        Drawable mapFirstSecound = getResources().getDrawable(R.drawable.mm_server_battle_map_secound);
        mapImages.add(mapFirstSecound);
        Drawable mapFirstThird = getResources().getDrawable(R.drawable.mm_server_battle_map_third);
        mapImages.add(mapFirstThird);
        // The adapter is set after mapImages is filled, so getCount reports 3 from the first
        // layout.
        mapPager.setAdapter(new MapPagerAdapter());
        mapPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the radio indicators in step with the current page, whether it changed by
                // swipe or by arrow tap.
                if(position == 0){
                    map1Radio.setChecked(true);
                }else if(position == 1){
                    map2Radio.setChecked(true);
                }else if(position == 2){
                    map3Radio.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Shows the loading dialog, then submits a match request with the user ID as a string, mode
     * type 3, the client ID and the VIP level (0 for non-VIP). The request is registered through
     * addSubscription, and its reply arrives in onJoinQueueResult or onJoinQueueError.
     */
    final void joinQueue() {
        LoadingDialog.show(this, "", null);
        String args = "" + UserManager.getInstance().getUserId();
        int modType = 3;
        String clientId = McLauncher.readClientId();
        int serverId = UserManager.getInstance().isVip() ? UserManager.getInstance().getVipLevel() : 0;
        Subscription joinQueueRequest = ServerConnector.submitMatchRequest(args, modType, clientId, serverId, this::onJoinQueueResult, this::onJoinQueueError);
        addSubscription(joinQueueRequest);
    }

    /**
     * Only code 200 counts as success and opens the queue dialog. Any other code dismisses the
     * loading dialog, shows a generic toast and is reported with the numeric code as the error
     * type; for example, 403 is sent as "403".
     */
    void onJoinQueueResult(BaseRsp rsp) {
        if (rsp.code == 200) {
            showQueueDialog();
        } else {
            LoadingDialog.dismiss();
            ToastUtils.showShortText("Unkown Error");
            reportError(McLauncher.readClientId(),
                    UserManager.getInstance().isVip() ? UserManager.getInstance().getVipLevel() : 0,
                    "" + rsp.code);
        }
    }

    /**
     * Error codes arrive as strings prefixed with "code_". A version mismatch only shows a
     * localized toast and is not reported. Code 500 and every unrecognized code are reported, and
     * the two cases differ only in the toast text.
     */
    private void onJoinQueueError(String errorCode, String message) {
        LoadingDialog.dismiss();
        if (errorCode.equals("code_-200")) {
            // Queued: show the queue dialog and poll the rank every second
            showQueueDialog();
            // Must follow showQueueDialog, which assigns queueDialog. The rank requests that
            // follow pass 2, not the mode type 3 used to join.
            queueDialog.setState(2);
            // Each tick starts a new rank request; polling stops when the dialog's close
            // callback, onStop or onDestroy unsubscribes.
            queueSubscription = SubscriptionUtils.timer(1L, TimeUnit.SECONDS).onBackpressureDrop().observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(tick -> addSubscription(ServerConnector.getPrivateQueueRank("" + UserManager.getInstance().getUserId(),
                            2,
                            UserManager.getInstance().isVip() ? UserManager.getInstance().getVipLevel() : 0,
                            this::onQueueRank, this::onQueueRankError)));
        } else if (errorCode.equals("code_2002")) {
            ToastUtils.showShortText(getString(R.string.mm_battle_version_not_match));
        } else if (errorCode.equals("code_500")) {
            ToastUtils.showShortText("Unkown Error");
            reportError(McLauncher.readClientId(),
                    UserManager.getInstance().isVip() ? UserManager.getInstance().getVipLevel() : 0,
                    errorCode);
        } else {
            ToastUtils.showShortText("NetWork Error");
            reportError(McLauncher.readClientId(),
                    UserManager.getInstance().isVip() ? UserManager.getInstance().getVipLevel() : 0,
                    errorCode);
        }
    }

    /**
     * Non-200 rank replies are ignored, so the dialog keeps showing the last rank it received.
     */
    void onQueueRank(PrivateQueueRankRsp rsp) {
        if (rsp.code == 200) {
            queueDialog.setPlayerNum("" + rsp.getRank());
        }
    }

    /**
     * A failed rank poll does not stop the timer, so each failing tick shows a toast and sends a
     * report.
     */
    private void onQueueRankError(String errorCode, String message) {
        ToastUtils.showShortText("Unkown Error");
        reportError(McLauncher.readClientId(),
                UserManager.getInstance().isVip() ? UserManager.getInstance().getVipLevel() : 0,
                errorCode);
    }

    /**
     * Subscribes to server-pushed queue updates from onCreate, so queueInfo may already be set
     * when the dialog first opens.
     */
    private void loadQueueRank() {
        Subscription requestRequest = ServerConnector.subscribePlayerQueueUpdated(this::onQueueInfo);
        addSubscription(requestRequest);
    }

    /**
     * Stores the update for dialogs created later, then posts it as a QueueEvent so a dialog that
     * is already open can refresh.
     */
    private void onQueueInfo(PlayerQueueInfo info) {
        setQueueInfo(info);
        PrivateQueueV2Dialog.QueueEvent event = new PrivateQueueV2Dialog.QueueEvent();
        event.setInfo(info);
        EventBusUtils.postEvent(event);
    }

    final void showQueueDialog() {
        // Each call builds a fresh dialog and replaces the field. Its close callback is what ends
        // rank polling when the player closes the dialog.
        this.queueDialog = new PrivateQueueV2Dialog(this, R.style.MyDefaultDialog, () -> SubscriptionUtils.unsubscribeQuietly(queueSubscription));
        PrivateQueueV2Dialog dialog = this.queueDialog;
        dialog.setQueueInfo(queueInfo);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((R.layout.activity_battle_rule));
        initViews();
        loadQueueRank();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleanup runs only after the dialog reports a game was found. While the player is still
        // queued, polling continues in the background until the dialog closes or the activity is
        // destroyed.
        if (this.queueDialog != null && queueDialog.isGameFound()) {
            SubscriptionUtils.unsubscribeQuietly(queueSubscription);
            setQueueInfo((PlayerQueueInfo)null);
            queueDialog.dismissIfShowing();
            LoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the poller before the base class tears down the activity.
        SubscriptionUtils.unsubscribeQuietly(queueSubscription);
        super.onDestroy();
    }

    class MapPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returns 0 when the list is missing, so the pager then shows no pages.
            return mapImages!=null?mapImages.size():0;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(BattleRuleActivity.this);
            // A position outside the list returns an empty ImageView that is never added to the
            // pager.
            if(position < getCount() && mapImages!=null) {
                imageView.setImageDrawable(mapImages.get(position));
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ((ViewPager)container).addView(imageView, 0);
            }
            return imageView;
        }

        /**
         * Removes the page view that instantiateItem added; the key object is that same ImageView.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager)container).removeView((ImageView)object);
        }

    }
}
