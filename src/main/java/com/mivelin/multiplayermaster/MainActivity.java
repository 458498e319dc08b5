/*
 * Runs the app's home screen. A three-page ViewPager (online rooms, battle, mini game) is kept in
 * step with a bottom RadioGroup, a sliding side menu and a full-screen create overlay with
 * animated buttons. onCreate wires the views, handles launch extras and deep links through
 * parseIntent, and starts background work: the privilege query, the announcement fetch, copying a
 * bundled map archive and the pay-code lookup. Results return through callbacks and main-thread
 * EventBus subscribers, which update the menu red point, the announcement banner, the avatar ring
 * and the dialogs. The subscriber is registered first in onCreate so it receives what that work
 * posts, and it is unregistered in onDestroy.
 */
package com.mivelin.multiplayermaster;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import rx.Subscription;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.adapter.MainPagerAdapter;
import com.mivelin.multiplayermaster.bean.BaseConfigInfo;
import com.mivelin.multiplayermaster.bean.BitmapHolder;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.config.CloudConfig;
import com.mivelin.multiplayermaster.core.config.ConfigHolder;
import com.mivelin.multiplayermaster.core.event.AppEvents;
import com.mivelin.multiplayermaster.core.model.JoinRoomErrorEvent;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.receiver.NetworkChangeReceiver;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOAnnouncementResp;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.ActivityTracker;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGamePrivilegeRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.QueryGameRsp;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.Battle.BattleListFragment;
import com.mivelin.multiplayermaster.ui.Battle.BedWarGame.PrivateServerDetailActivity;
import com.mivelin.multiplayermaster.ui.ChoiceDialog;
import com.mivelin.multiplayermaster.ui.CreateGameActivity;
import com.mivelin.multiplayermaster.ui.GameListFragment;
import com.mivelin.multiplayermaster.ui.SearchGameRoomActivity;
import com.mivelin.multiplayermaster.ui.Shop.ShopActivity;
import com.mivelin.multiplayermaster.ui.StampActivity;
import com.mivelin.multiplayermaster.ui.Vip.OpenVIPActivity;
import com.mivelin.multiplayermaster.ui.BaseFragment;
import com.mivelin.multiplayermaster.ui.dialog.GoogleComplaintDialog;
import com.mivelin.multiplayermaster.ui.dialog.InviteJoinDialog;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.ui.dialog.StampDialog;
import com.mivelin.multiplayermaster.ui.dialog.VipExpireTipDialog;
import com.mivelin.multiplayermaster.ui.slideMenu.HistoryRoomActivity;
import com.mivelin.multiplayermaster.ui.tinyGame.ParkourRuleActivity;
import com.mivelin.multiplayermaster.ui.tinyGame.TinyGameActivity;
import com.mivelin.multiplayermaster.ui.tinyGame.TinyGameFragment;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.AppStoreHelper;
import com.mivelin.multiplayermaster.utils.AppPrefs;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.ZipUtils;
import com.mivelin.multiplayermaster.utils.GameDialogs;
import com.mivelin.multiplayermaster.utils.GameUtils;
import com.mivelin.multiplayermaster.utils.OverseaMarket;
import com.mivelin.multiplayermaster.utils.ServerAreaUtils;
import com.mivelin.multiplayermaster.utils.connect.GameInstallCheckTask;
import com.mivelin.multiplayermaster.utils.im.FriendRequest;
import com.mivelin.multiplayermaster.utils.im.IMUtils;
import com.mivelin.multiplayermaster.utils.im.UnreadCounter;
import com.mivelin.multiplayermaster.utils.pay.PayManager;
import com.mivelin.multiplayermaster.utils.pay.PayUtils;
import com.mivelin.multiplayermaster.view.AlwaysMarqueeTextView;
import com.mivelin.multiplayermaster.view.HexagonIconView;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mojang.util.McInstallInfoUtil;
import com.belnevik.sdk.kpayinternational.PaySdk;
import com.belnevik.sdk.kpayinternational.listener.ServiceStateListener;
import com.belnevik.sdk.kpayinternational.listener.ProductDetailsListener;
import com.belnevik.sdk.kpayinternational.model.Session;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every view wired in initViews and receives scroll reports from
 * the online list, which drive the one-time guide dialog in showGuide.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,GameListFragment.OnGameListScrollListener {
    private RadioGroup bottomRadioGroup;
    private RadioButton onlineRadio;
    private RadioButton miniGameRadio;
    private RadioButton battleRadio;
    private ImageView mainStempImg;
    private GameListFragment onlineFragment;
    private TinyGameFragment miniGameFragment;
    private BattleListFragment battleFragment;
    private RelativeLayout minigameShowTip;

    private SlidingMenu slidingMenu = null;

    private View slimenuBtn = null;

    private View searchRoomLayout = null;

    private View menuRedPoint = null;

    private HexagonIconView hexagonIcon = null;

    private ImageView createGameRbIv1 = null;
    private ImageView createGameRbIv2 = null;
    private ImageView createGameBattleButton = null;
    private ImageView createGameMiniButton = null;

    private View topView = null;

    private PopupWindow guidePopup = null;
    private ImageView guidArrow = null;
    private ImageView createGuideArrow = null;
    private RelativeLayout guideLayoutOne = null;
    private RelativeLayout guideLayoutTwo = null;
    RelativeLayout createFullView = null;
    private RelativeLayout redBlueGuideLayout = null;
    private ImageView createGuideRbIv2 = null;
    private RelativeLayout battleGuideLayout = null;
    private ImageView createBattleGuideRbIv2 = null;

    private TextView titleTextView = null;

    private Animation createLeftAnim = null;
    private Animation createRightAnim = null;
    private Animation createBattleAnim = null;

    private GoogleComplaintDialog welcomeDialog = null;
    private ImageButton announcementCloseBtn = null;
    RelativeLayout announcementRect = null;
    private AlwaysMarqueeTextView announcementContent = null;
    private ViewPager viewPager = null;
    /**
     * The order of this list fixes the page indices used across the class: 0 is the online list, 1
     * is battle and 2 is the mini game. onBottomTabChecked, onPageSelected and parseIntent all
     * hard-code these indices, so reordering the adds breaks tab syncing.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();

    /**
     * Caps how many times a forced connection event can reload privileges, at three per activity
     * instance. Nothing in this class resets it.
     */
    private int battleCount = 0;
    /**
     * Limits the optional update dialog to once per activity instance. The forced-update dialog
     * ignores this flag.
     */
    private boolean updateShown = false;

    /**
     * Counts balance fetches triggered by forced connection events. onResume resets it to 0, so at
     * most three fetches happen between resumes.
     */
    int privilegeRetryCount = 0;

    boolean stateFlag = false;

    /**
     * Set to true by onPrivilegeLoaded as soon as any returned entry reports a privilege. This
     * class never sets it back to false.
     */
    boolean hasPrivilege = false;

    /**
     * The archive is written beside the world folder, unzipped into redBlueMapPath and then
     * deleted. copyRedBlueMap treats the existence of redBlueMapPath as the sign that the copy is
     * already done.
     */
    static final String redBlueZipPath = Environment
            .getExternalStorageDirectory()
            + "/games/com.mojang/minecraftWorlds/redvsblue.zip";
    static final String redBlueMapPath = Environment
            .getExternalStorageDirectory()
            + "/games/com.mojang/minecraftWorlds/Red vs Blue";

    static final String minecraftWorldsPath = Environment
            .getExternalStorageDirectory()
            + "/games/com.mojang/minecraftWorlds/";

    /**
     * Always the online fragment, assigned in initViewPager. The sliding-menu listeners and
     * onActivityResult dereference it, so initViewPager must run before the menu can open.
     */
    GameListFragment currentFragment;



    /**
     * 更新顶部菜单栏VIP颜色
     */
    private void updateHexagonColor() {
        UserSimple me = UserManager.getInstance().getUser();
        int vipColor;

        if (me != null && UserManager.getInstance().isVip()) {
            vipColor = getResources().getColor(R.color.mm_vip_head_main);
        } else {
            vipColor = getResources().getColor(R.color.mm_vip_head_line_gray);
        }
        hexagonIcon.setLineColor(vipColor);
    }

    /**
     * The isChecked guard ends the round trip: checking a tab moves the pager, onPageSelected
     * calls back here, and the already-checked tab is left alone.
     */
    private void selectOnlineTab() {
        if (!onlineRadio.isChecked()) {
            onlineRadio.setChecked(true);
        }
    }

    private void selectMiniGameTab() {
        if (!miniGameRadio.isChecked()) {
            miniGameRadio.setChecked(true);
        }
    }

    private void selectBattleTab() {
        if (!battleRadio.isChecked()) {
            battleRadio.setChecked(true);
        }
    }

    final void onPrivilegeFinished() {
    }

    /**
     * Maps a bottom-tab id to a pager index. On the first visit, the mini-game tab also saves the
     * tip flag as false before hiding the tip, so the tip stays hidden on later launches.
     */
    void onBottomTabChecked(int id) {
        switch (id) {
            case R.id.mm_radio_online:
                viewPager.setCurrentItem(0);
                break;

            case R.id.mm_radio_battle:
                viewPager.setCurrentItem(1);
                break;

            case R.id.mm_radio_miniGame:
                if (AppPrefs.isFirstEnterMainPageTip(this)) {
                    AppPrefs.setFirstEnterMainPageTip(this, false);
                    //让首次进入主界面Tip隐藏
                    minigameShowTip.setVisibility(View.GONE);
                }
                viewPager.setCurrentItem(2);
                break;
        }
    }

    private long lastBackPressTime = 0L;

    /**
     * Exits only when two back presses come less than 1000 ms apart. For example, a press at t=0
     * shows the toast and records 0, and a press at t=800 exits. A press at t=1500 instead shows
     * the toast again and restarts the window. On exit it pauses the server connector, clears the
     * initialized flag and saves the double-click flag before the default key handling runs.
     */
    private void handleBackPress(int keyCode, KeyEvent event) {
        if (System.currentTimeMillis() - lastBackPressTime < 1000L) {
            ServerConnector.getInstance().pause();
            MyApplication.isInitialized = false;
            AppPrefs.setDoubleClickFlag(this, true);
            super.onKeyDown(keyCode, event);
        } else {
            ToastUtils.showText(getString(R.string.double_click_exit_app_tip), 500);
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    /**
     * Even when asked to hide, the dot is shown again if the cloud information URL differs from
     * the one saved in prefs. New information therefore keeps the dot visible.
     */
    private void setRedPointVisible(Boolean aBoolean) {
        menuRedPoint.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
        
        if (menuRedPoint.getVisibility() == View.GONE && !StringUtils.equals(CloudConfig.getInstance().getInformationUrl(), AppPrefs.getInfoUrl())) {
            showRedPoint();
        }
    }

    /**
     * Reads the cached pay code from prefs into PayUtils.payCode. Only when it equals the empty
     * marker does it connect to the pay SDK to query product p, so a stored token skips the SDK
     * entirely.
     */
    private void loadGooglePayCode(final String p, final Context context) {
        PayUtils.payCode = AppPrefs.getGooglePlayCode(context);
        Logger.d("rowan pay loadGooglePayCode GOOGLE_PLAY_CODE : " + PayUtils.payCode);
        if (PayUtils.payCode.equals(PayUtils.emptyValue)) {
            connectGooglePay(p, context);
        }
    }

    /**
     * The first-enter flag is cleared before the dialog is built, so repeated scroll callbacks can
     * show the guide at most once. Picking the join option starts quickJoin and restores the
     * banner to whatever announcementShown says.
     */
    private void showGuide(int firstPost, int fastVisibleItemCount) {
        if (AppPrefs.isFirstEnter(this)) {
            AppPrefs.setFirstEnter(this, false);
            new ChoiceDialog(this).showChoices(firstPost, fastVisibleItemCount, id -> {
                if (id == R.id.guide_join_layout) {
                    quickJoin();
                    announcementRect.setVisibility(announcementShown ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * Queries at once if the pay service is already connected; otherwise the query runs from the
     * connect callback. A disconnect writes the empty marker to memory and prefs, so the next
     * loadGooglePayCode retries the lookup.
     */
    private void connectGooglePay(final String p, final Context context) {
        if (PaySdk.getStorage().isConnected()) {
            queryGooglePayProduct(p, context);
        } else {
            PaySdk.getStorage().setServiceListener(new ServiceStateListener() {
                @Override
                public void onConnected() {
                    Logger.d("rowan pay google connected");
                    queryGooglePayProduct(p, context);
                }

                @Override
                public void onDisconnected() {
                    Logger.d("rowan pay google disconnected");
                    PayUtils.payCode = PayUtils.emptyValue;
                    AppPrefs.saveGooglePlayCode(MainActivity.this, PayUtils.emptyValue);
                }
            });
        }
    }

    @Override
    public void onScrollPosition(int firstPost, int fastVisibleItemCount) {
        showGuide(firstPost, fastVisibleItemCount);
    }

    private void updateOnlineFlag(boolean isSlidingMenuOpen) {

    }

    /**
     * Checks the extras in a fixed priority order and handles only the first key found. It runs
     * from onCreate after initViews, because the page-switching branches need viewPager, and again
     * from onNewIntent for intents delivered to the existing instance.
     */
    private void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // The store shortcut needs a ready core that is not syncing. Otherwise it opens login with
        // request code 8000.
        if (intent.hasExtra("Halloween")) {
            Logger.d("rowan halloween in");
            if (CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing()) {
                Intent it = new Intent(MainActivity.this, ShopActivity.class);
                Bundle b = new Bundle();
                b.putString("into_store_tag", "Halloween");
                it.putExtras(b);
                startActivity(it);
            } else {
                startActivityForResult(new Intent(this, LoginActivity.class), 8000);
            }

        } else if (intent.hasExtra("uri")) {
            Logger.d("=======> parseIntent enter by browser");
            Uri uri = intent.getParcelableExtra("uri");
            if (uri == null) {
                return;
            }
            String scheme = uri.getScheme();
            // Only URIs whose scheme equals this package name are handled. Other schemes and URIs
            // with no path segments do nothing.
            if (StringUtils.equals(scheme, "com.mivelin.multiplayermaster")) {
                List<String> pathSegments = uri.getPathSegments();
                if (pathSegments.size() == 0) {
                    return;
                }

                // Deep-link path is roomId/<number>[/mcpe]. The third segment only triggers a
                // report. The second segment is parsed with Integer.valueOf; a non-numeric or
                // missing id is ignored.
                if (pathSegments.size() == 3 && pathSegments.get(2).equals("mcpe")) {
                    EventReporter2.reportThirdEnterApp("third_enter_app");
                }

                if (pathSegments.size() > 1 && StringUtils.equals(pathSegments.get(0), "roomId")) {
                    String roomId = pathSegments.get(1);
                    Intent intent1 = new Intent(MainActivity.this, SearchGameRoomActivity.class);
                    try {
                        intent1.putExtra("roomId", Integer.valueOf(roomId));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    startActivity(intent1);
                }
            }
        } else if (intent.hasExtra("PushValueTypeEnter")) {
            // The push type selects a target: 3 opens the private server detail screen, 4 moves to
            // the battle page at index 1, and 5 opens VIP with a push tag. Any other value is
            // ignored. getExtras is non-null here because hasExtra was true.
            switch (intent.getExtras().getInt("PushValueTypeEnter")) {
                //跳转到游戏界面
                case 3:
                    Intent i = new Intent(MainActivity.this, PrivateServerDetailActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    break;
                case 4:
                    viewPager.setCurrentItem(1);
                    break;
                case 5:
                    Intent vipIntent = new Intent(MainActivity.this, OpenVIPActivity.class);
                    vipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    vipIntent.putExtra("open_vip_tag", "open_vip_push");
                    startActivity(vipIntent);
                    break;
                default:
                    break;
            }
        } else if (intent.hasExtra("IsComeFromStart")) {
            // Each remaining startup key opens a single screen, or, for the mini-game key, selects
            // page 2.
            Intent skyActivityIntent = new Intent(MainActivity.this, ParkourRuleActivity.class);
            skyActivityIntent.putExtra("IsComeFromStart", true);
            startActivity(skyActivityIntent);
        } else if (intent.hasExtra("IsComeFromStartPrivate")) {
            Intent privateServerIntent = new Intent(MainActivity.this, PrivateServerDetailActivity.class);
            startActivity(privateServerIntent);
        } else if (intent.hasExtra("IsComeFromStartVip")) {
            Intent openVipIntent = new Intent(MainActivity.this, OpenVIPActivity.class);
            openVipIntent.putExtra("open_vip_tag", "open_vip_flash");
            startActivity(openVipIntent);
        } else if (intent.hasExtra("isComeStartEnterStorePage")) {
            Intent skinStoreIntent = new Intent(MainActivity.this, ShopActivity.class);
            startActivity(skinStoreIntent);
        } else if (intent.hasExtra("isComeStartEnterStampPage")) {
            Intent stampIntent = new Intent(MainActivity.this, StampActivity.class);
            stampIntent.putExtra("stamp_sp", "stamp_sp");
            startActivity(stampIntent);
        } else if (intent.hasExtra("IsComeFromStartMini")) {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * The listener is set before queryProductDetails so the result cannot arrive before it is
     * registered. A null session stores the empty marker; otherwise the session token becomes the
     * pay code in both memory and prefs.
     */
    private void queryGooglePayProduct(final String p, final Context context) {
        PaySdk.getStorage().setProductDetailsListener(new ProductDetailsListener() {
            @Override
            public void onProductLoaded(Session session) {
                if (session == null) {
                    PayUtils.payCode = PayUtils.emptyValue;
                    AppPrefs.saveGooglePlayCode(MainActivity.this, PayUtils.emptyValue);
                    Logger.d("rowan pay google product null");
                } else {
                    Logger.d("rowan pay google product : " + session.getToken());
                    PayUtils.payCode = session.getToken();
                    AppPrefs.saveGooglePlayCode(context, session.getToken());
                }
            }

        });
        PaySdk.getStorage().queryProductDetails(p);
    }

    public void hideRedPoint() {
        menuRedPoint.setVisibility(View.GONE);
    }

    public void showRedPoint() {
        menuRedPoint.setVisibility(View.VISIBLE);
    }

    /**
     * onResume passes true, which also recomputes the dot from feedback, friend and unread counts.
     * UpdateEvent passes false, which re-evaluates only the version checks.
     */
    private void refreshUpdateState(boolean allCount) {
        checkUpdateAndGuide(allCount);
    }

    /**
     * Requests the mini-game privilege list for the current user; the long user id is narrowed to
     * int by the cast. Success goes to onPrivilegeLoaded, and errors are logged. addSubscription
     * lets BaseActivity track the request.
     */
    public void loadRecommendedRooms() {
        addSubscription(ServerConnector.getMiniGamePrivilege(
                (int) UserManager.getInstance().getUserId(),
                "9", rsp -> onPrivilegeLoaded(rsp), (code, msg) -> {
                    Logger.d("rowan main privilege error : s1 : " + code + " \n s2 : " + msg);
                    onPrivilegeFinished();
                }));
    }

    /**
     * Only a response code of 200 is processed; any other code does nothing, not even
     * onPrivilegeFinished. The loop stops at the first privileged entry, and an empty list leaves
     * hasPrivilege unchanged.
     */
    void onPrivilegeLoaded(MiniGamePrivilegeRsp rsp) {
        if (rsp.code == 200) {
            Logger.d("rowan main privilege");
            List<MiniGamePrivilegeRsp.DataBean> privileges = rsp.getData();
            for (int i = 0; i < privileges.size(); i++) {
                if (privileges.get(i).isPrivilege()) {
                    hasPrivilege = true;
                    break;
                }
            }
            onPrivilegeFinished();
        }
    }

    /**
     * Compares this package's version code with the forced and latest codes from OverseaMarket.
     * For example, with force 50, latest 60 and installed 55, there is no forced dialog, the
     * optional dialog appears once and the dot is set. With installed 45, the forced dialog
     * appears on every call. A null OverseaMarket skips both version checks.
     */
    private void checkUpdateAndGuide(boolean allCount) {
        final OverseaMarket update = OverseaMarket.getDefault();
        if (update != null) {
            if (update.getForceVersionCode() > McInstallInfoUtil.getVersionCode(MainActivity.this, getPackageName())) {
                GameDialogs.showUpdateDialog(MainActivity.this, getString(R.string.mm_update_force));
            } else if (update.getLatestVersionCode() > McInstallInfoUtil.getVersionCode(MainActivity.this, getPackageName()) && !updateShown) {
                GameDialogs.showAppUpdateDialog(MainActivity.this, update.getUpdateMessage());
                updateShown = true;
            }
        }

        if (update != null && update.getLatestVersionCode() > McInstallInfoUtil.getVersionCode(MainActivity.this, getPackageName())) {
            setRedPointVisible(true);
        }

         // When allCount is true, this later call decides the dot. It shows the dot for feedback
         // or friend flags, or for any unread, share-request or IM-request count, and otherwise
         // asks to hide it, which setRedPointVisible can still override when the information URL
         // has changed.
         if (allCount) {
            if (AppPrefs.isShowFeedBack(MainActivity.this) || AppPrefs.isShowFriend(MainActivity.this)) {
                setRedPointVisible(true);
            } else if (!(UnreadCounter.getInstance().getCount() > 0) && !(ShareConfig.getFriendRequest() > 0) && !(IMUtils.friendRequestCount > 0)) {
                setRedPointVisible(false);
            } else {
                setRedPointVisible(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            if (currentFragment != null) {
                Logger.d( "---Configs.getServerTag()----" + ShareConfig.getServerTag() );
                slidingMenu.showContent();
                EventBusUtils.postEvent(new ServerChangedEvent());
            }
        } else if (requestCode == 5000) {
            try {
                if (resultCode == 5001) {
                    if (data != null && data.hasExtra("languageChange") && data
                            .getStringExtra("languageChange").equals("1")) {
                        restartActivity();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 500) {
            hideRedPoint();
            EventBusUtils.postEvent(new RedPointRefreshEvent());
        } else if (requestCode == 8001) {
            if(resultCode == RESULT_OK){
                EventReporter2.reportMallLogin("mall_login","result","_success");
            } else {
                EventReporter2.reportMallLogin("mall_login","result","_fail");
            }
        }
    }

    /**
     * 搜索好友房间
     */
    private void searchRoom() {
        if (CoreStatus.isCoreReadyFor(this)) {
            UmengReporter.reportSelectMainPopwndItem("0_mobile_search_room");
            Intent i = new Intent(MainActivity.this, SearchGameRoomActivity.class);
            startActivity(i);
        } else {
            Intent i = new Intent(MainActivity.this, LoginActivity.class);
            startActivityForResult(i, 8000);
        }

    }

    /**
     * 最近加入
     */
    private void openRecentJoined() {
        UmengReporter.reportSelectMainPopwndItem("1_mobile_recent_joined");
        Intent intent = new Intent(this, HistoryRoomActivity.class);
        intent.putExtra("which_page", 1);
        startActivity(intent);
    }

    /**
     * 最近创建
     */
    private void openRecentCreated() {
        UmengReporter.reportSelectMainPopwndItem("2_mobile_recent_created");
        Intent intent = new Intent(this, HistoryRoomActivity.class);
        intent.putExtra("which_page", 0);
        startActivity(intent);
    }

    /**
     * 快速加入
     */
    final void quickJoin() {
        resetGuideState();
        if (!CoreStatus.isCoreReadyFor(this)) {
            startActivityForResult(new Intent(this, LoginActivity.class), 8000);
            return;
        }
        if (!GameInstallCheckTask.checkGameInstalled(this)) {
            return;
        }

        UmengReporter.reportSelectMainPopwndItem("3_mobile_fast_join");

        startFastJoin();
    }

    /**
     * The subscription is created before the loading dialog so the dialog's cancel callback can
     * unsubscribe it. The error path dismisses the dialog, posts JoinRoomErrorEvent (which may
     * offer the create choice) and shows a network-failure toast.
     */
    private void startFastJoin() {
        Subscription subscription = ServerConnector.queryMatch(McLauncher.getFullVersionString(), rsp -> onQuickJoinResult(rsp), (code, msg) -> {
            EventReporter2.onEvent("quick_join_game_failure");
            LoadingDialog.dismiss();
            EventBusUtils.postEvent(new JoinRoomErrorEvent());
            Toast.makeText(MainActivity.this, R.string.net_request_fail_tip, Toast.LENGTH_SHORT).show();
        });
        LoadingDialog.show(this, getString(R.string.searching_tip), dialog -> SubscriptionUtils.unsubscribeQuietly(subscription));
        addSubscription(subscription);
    }

    /**
     * A match counts as found only when both the game and its name are non-null. The password is
     * blanked before joining. The not-found path repeats the error path of startFastJoin.
     */
    void onQuickJoinResult(QueryGameRsp rsp) {
        if (rsp.game != null && rsp.game.name != null) {
            EventReporter2.onEvent("quick_join_game_success");
            GameInfo game = rsp.game;
            game.password = "";
            GameDialogs.joinGameWithCallback(this, game, false, result -> { });
        } else {
            EventReporter2.onEvent("quick_join_game_failure");
            Toast.makeText(this, R.string.quick_join_game_failure_hint, Toast.LENGTH_SHORT).show();
            EventBusUtils.postEvent(new JoinRoomErrorEvent());
            LoadingDialog.dismiss();
        }
    }

    /**
     * On open, the current fragment stops taking touches; on close, touches are re-enabled and the
     * fragment refreshes if its data is stale. Both listeners depend on currentFragment, which
     * initViewPager sets.
     */
    private void initSlidingMenu() {
        slidingMenu = new SlidingMenu(this);
        slidingMenu.attachToActivity(this, 1);
        //左右侧滑
        slidingMenu.setMode(0);
        //滑动区域。滑动手势应该在界面哪个区域有效
        slidingMenu.setTouchModeAbove(2);
        slidingMenu.setMenu(R.layout.fragment_slide_menu);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setOnOpenListener(() -> currentFragment.setTouchEnabled(false));
        slidingMenu.setOnClosedListener(() -> {
            currentFragment.setTouchEnabled(true);
            currentFragment.refreshIfStale();
        });
    }

    /**
     * Looks up every view, starts the stamp frame animation, shows the mini-game tip on first
     * entry, routes clicks to onClick, loads the three create-overlay animations and finally
     * builds the pager. The animation cast is inside try/catch, so a background that is not an
     * AnimationDrawable is only logged.
     */
    private void initViews() {
        getSupportFragmentManager();
        topView = findViewById(R.id.top_view);

        guidArrow = (ImageView) findViewById(R.id.guid_arrow);

        menuRedPoint = findViewById(R.id.menu_red_point);
        slimenuBtn = findViewById(R.id.slimenu_btn);
        searchRoomLayout = findViewById(R.id.search_room_ral);

        titleTextView = (TextView) findViewById(R.id.title_textview_main);
        //下方红蓝按钮
        createGameRbIv1 = (ImageView) findViewById(R.id.mm_create_game_rb_iv1);
        createGameRbIv2 = (ImageView) findViewById(R.id.mm_create_game_rb_iv2);
        createGameBattleButton = (ImageView) findViewById(R.id.mm_create_game_battle_button);
        createGameMiniButton = (ImageView) findViewById(R.id.mm_create_minigame_tip);

        createFullView = (RelativeLayout) findViewById(R.id.mm_create_full_view);
        redBlueGuideLayout = (RelativeLayout) findViewById(R.id.mm_redblue_guide_rl);
        createGuideRbIv2 = (ImageView) findViewById(R.id.mm_create_guide_rb_iv2);
        battleGuideLayout = (RelativeLayout) findViewById(R.id.mm_battle_guide_rl);
        createBattleGuideRbIv2 = (ImageView) findViewById(R.id.mm_create_battle_guide_rb_iv2);

        announcementCloseBtn = (ImageButton) findViewById(R.id.announcement_close_btn);
        announcementRect = (RelativeLayout) findViewById(R.id.announcement_rect);
        announcementContent = (AlwaysMarqueeTextView) findViewById(R.id.announcement_content_tv);

        viewPager = (ViewPager) findViewById(R.id.mm_viewpager);
        bottomRadioGroup = (RadioGroup) findViewById(R.id.main_bottom_radioGroup);
        onlineRadio = (RadioButton) findViewById(R.id.mm_radio_online);
        miniGameRadio = (RadioButton) findViewById(R.id.mm_radio_miniGame);
        battleRadio = (RadioButton) findViewById(R.id.mm_radio_battle);
        hexagonIcon = (HexagonIconView) findViewById(R.id.mm_sliding_icon_hexagon);
        minigameShowTip = (RelativeLayout) findViewById(R.id.main_minigame_show_tip);
        mainStempImg = (ImageView) findViewById(R.id.mm_main_stamp_free);
        try {
            AnimationDrawable animationDrawable =
                    (AnimationDrawable) mainStempImg.getBackground();
            animationDrawable.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (AppPrefs.isFirstEnterMainPageTip(this)) {
            minigameShowTip.setVisibility(View.VISIBLE);
        }
        bottomRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onBottomTabChecked(checkedId));

        searchRoomLayout.setOnClickListener(this);
        slimenuBtn.setOnClickListener(this);

        createGameRbIv1.setOnClickListener(this);
        createGameRbIv2.setOnClickListener(this);
        createGuideRbIv2.setOnClickListener(this);
        createGameBattleButton.setOnClickListener(this);
        createBattleGuideRbIv2.setOnClickListener(this);
        createFullView.setOnClickListener(this);

        announcementCloseBtn.setOnClickListener(this);
        mainStempImg.setOnClickListener(this);
        createLeftAnim = AnimationUtils.loadAnimation(this, R.anim.mm_create_room_left_enter);
        createRightAnim = AnimationUtils.loadAnimation(this, R.anim.mm_create_room_right_enter);
        createBattleAnim = AnimationUtils.loadAnimation(this, R.anim.mm_create_room_battle_enter);

        // The global-layout callback runs on every layout pass, and calls onPrivilegeFinished each
        // time the overlay is gone.
        createFullView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (createFullView.getVisibility() == View.GONE) {
                onPrivilegeFinished();
            }
        });
        initViewPager();
    }

    /**
     * An offscreen limit of 2 keeps all three pages alive, so switching tabs never recreates a
     * fragment. onPageSelected sets the title, syncs the bottom tab and reports the tab for each
     * of the three indices.
     */
    private void initViewPager() {
        onlineRadio = (RadioButton) findViewById(R.id.mm_radio_online);
        miniGameRadio = (RadioButton) findViewById(R.id.mm_radio_miniGame);
        battleRadio = (RadioButton) findViewById(R.id.mm_radio_battle);
        onlineFragment = new GameListFragment();
        miniGameFragment = new TinyGameFragment();
        battleFragment = new BattleListFragment();
        currentFragment = onlineFragment;
        fragmentList.add(onlineFragment);
        fragmentList.add(battleFragment);
        fragmentList.add(miniGameFragment);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    titleTextView.setText(getResources().getString(R.string.app_name));
                    selectOnlineTab();
                    EventReporter2.reportTabMultiplayClick("tab_multiplay_click");
                } else if (position == 1) {
                    titleTextView.setText(getResources().getString(R.string.mm_private_server_title));
                    selectBattleTab();
                    EventReporter2.reportTabBattleClick("tab_battle_click");
                } else if (position == 2) {
                    titleTextView.setText(getResources().getString(R.string.mm_tiny_game));
                    selectMiniGameTab();
                    EventReporter2.reportTabMiniGameButtonClick("tab_minigamebutton_click");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Re-enables the menu button, hides the guide arrow and dismisses the guide popup only if one
     * exists and is showing.
     */
    private void resetGuideState() {
        slimenuBtn.setEnabled(true);
        guidArrow.setVisibility(View.GONE);
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
    }

    /**
     * Consumes the entered-room flag without using its result, so a later onResume will not offer
     * the room choice dialog for that entry, and also clears the first-enter flag.
     */
    private void clearGuideFlags() {
        AppPrefs.consumeEnteredRoom(this);
        if (AppPrefs.isFirstEnter(this)) {
            AppPrefs.setFirstEnter(this, false);
        }
    }

    /**
     * Copies the bundled share image to external storage only when the file is missing, so an
     * existing copy is never overwritten. Failures are logged, and the asset stream is closed in
     * finally on every path.
     */
    private void copyShareImage() {
        InputStream stream = null;
        try {
            stream = getAssets().open("mm_share.png");
            File file = new File(Environment.getExternalStorageDirectory() + "/multiplayermaster/mm_share.png");
            if (!file.exists()) {
                file.createNewFile();
                FileUtils.copyInputStreamToFile(stream, file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 开始红蓝--进入小游戏界面
     */
    private void startRedBlueGame() {
        if (GameUtils.checkGameVersion(this, 0)) {
            startActivity(new Intent(this, TinyGameActivity.class));
            EventReporter2.reportMiniGameClick("mini_game_click");
        }
    }

    private void startBattleGame() {
        if (GameUtils.checkGameVersion(MainActivity.this, 0)) {
            EventReporter2.reportBattleButtonClick("battle_button_click");
            startActivity(new Intent(MainActivity.this, PrivateServerDetailActivity.class));
        }
    }

    /**
     * 开始创建房间
     */
    private void createGame() {
        if (GameUtils.checkGameVersion(this, 0)) {
            Intent createGameIntent = new Intent(this, CreateGameActivity.class);
            startActivity(createGameIntent);
        }
    }

    /**
     * Relaunches with the current intent after finishing, so parseIntent runs again on the same
     * extras.
     */
    private void restartActivity(){
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Despite its name, this only schedules copyRedBlueMap on the io scheduler, keeping file and
     * unzip work off the main thread.
     */
    private void requestAnnouncement() {
        SubscriptionUtils.subscribeAsync(rx.schedulers.Schedulers.io(), () -> copyRedBlueMap());
    }

    /**
     * synchronized so overlapping calls, from onCreate and from repeated create-menu taps, cannot
     * copy or unzip at the same time. It runs only when the game is installed and the map folder
     * is missing: it copies the raw archive into the worlds folder, unzips it as UTF-8 and deletes
     * the archive. mkdir creates only the last path level.
     */
    private synchronized void copyRedBlueMap() {
        if (McLauncher.isMcInstalled(this)) {
            try {
                File file = new File(minecraftWorldsPath);
                if (!file.exists()) {
                    file.mkdir();
                }
                if (!new File(redBlueMapPath).exists() && getResources().openRawResource(R.raw.redvsblue) != null) {
                    ZipUtils.copyStreamToFile(getResources().openRawResource(R.raw.redvsblue), minecraftWorldsPath, "redvsblue.zip");
                    ZipUtils.unzip(redBlueZipPath, redBlueMapPath, "UTF-8");
                    ZipUtils.deleteFile(redBlueZipPath);
                    Logger.d("rowan checkRBDefaultMap do it");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开主界面两次等Google投诉弹窗
     */
    private void showWelcomeDialog() {
        if (AppPrefs.getInToAppTime(this) >= 10) {
            return;
        }
        if (AppPrefs.getInToAppTime(this) != 2) {
            AppPrefs.setInToAppTime(this, AppPrefs.getInToAppTime(this) + 1);
        } else {
            if (welcomeDialog == null) {
                welcomeDialog = new GoogleComplaintDialog(this, R.style.MyDefaultDialog);
                welcomeDialog.show();
                AppPrefs.setInToAppTime(this, AppPrefs.getInToAppTime(this) + 1);
                AppPrefs.setEnteredRoom(this, false);
            }
        }
    }

    /**
     * Fetches the announcement for the first two characters of the server name tag, and only when
     * the tag has more than three characters. Errors are ignored, so a failed fetch leaves the
     * banner untouched.
     */
    private void queryRoomList() {
        String serverArea = ShareConfig.getServerNameTag();
        if (!StringUtils.isEmpty(serverArea) && serverArea.length() > 3) {
            ServerConnector.getAnnouncement(serverArea.substring(0, 2)).subscribe(resp -> showAnnouncement(resp), error -> { });
        }
    }

    /**
     * Only code 200 with a non-empty list is used. Each entry is prefixed with padding spaces and
     * the marker, and every marker becomes an announcement icon span. The result is posted over
     * EventBus to the SpannableStringBuilder subscriber instead of being set directly.
     */
    void showAnnouncement(BaseOAnnouncementResp resp) {
        if (resp.getCode() == 200) {
            List<BaseOAnnouncementResp.AnnouncementData> data = resp.getData();
            if (data.size() > 0) {
                Pattern pattern = Pattern.compile("@#mark#@");
                String content = "";
                for (int i = 0; i < data.size(); i++) {
                    content = content + "             @#mark#@ " + data.get(i).getContent();
                }
                if (!StringUtils.isEmpty(content)) {
                    Matcher matcher = pattern.matcher(content);
                    SpannableStringBuilder builder = new SpannableStringBuilder(content);
                    // 每个标记替换成公告图标
                    while (matcher.find()) {
                        builder.setSpan(new ImageSpan(this, R.drawable.mm_announcement_inform), matcher.start(),
                                matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    EventBusUtils.postEvent(builder);
                }
            }
        }
    }

    /**
     * Registers with EventBus before any async work starts so no result is missed. The information
     * URL is saved before the cloud reload so the listener at the end can detect a changed value.
     * Map copying, the privilege query, the announcement fetch and the pay lookup all start here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        EventBusUtils.registerSubscriber(this);

        AppPrefs.setInfoUrl(CloudConfig.getInstance().getInformationUrl());

        CloudConfig.getInstance().reloadOnlineParams();

        BaseConfigInfo.loadConfigFile();

        //copy图片存入内存卡  用于分享
        copyShareImage();
        //侧滑弹出菜单
        initSlidingMenu();
        //初始化总体布局
        initViews();
        parseIntent(getIntent());

        if (AppPrefs.isFirstEnterMainPage(this)) {
            AppPrefs.setFirstEnterMainPage(this, false);
        }

        // The connector is resumed here and in onResume; handleBackPress is what pauses it on
        // exit.
        ServerConnector.getInstance().resume();
        ConfigHolder.reloadConfig();
        requestAnnouncement();
        if (AppStoreHelper.isPackageInstalled(this, "com.mivelin.mcpemaster")) {
            EventReporter2.reportMasterInstalled("master_installed");
        } else {
            EventReporter2.reportMasterUninstalled("master_uninstalled");
        }

        loadRecommendedRooms();
        queryRoomList();
        showWelcomeDialog();
        loadGooglePayCode("cs_1", this);
        // After a config reload, a changed information URL shows the dot through
        // SubscriptionUtils.runAsync.
        CloudConfig.getInstance().registerListener(() -> {
            if (!StringUtils.equals(CloudConfig.getInstance().getInformationUrl(), AppPrefs.getInfoUrl())) {
                SubscriptionUtils.runAsync(this::showRedPoint);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.i("--onDestroy--");
        EventBusUtils.unregisterSubscriber(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SpannableStringBuilder msg) {
        if (announcementRect.getVisibility() == View.GONE && announcementContent != null) {
            announcementShown = true;

            if (AppPrefs.getInToAppTime(MainActivity.this) > 2) {
                announcementRect.setVisibility(View.VISIBLE);
            }
            announcementContent.setText(msg);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BitmapHolder msg) {
        Logger.i("---ellis---1");
        hexagonIcon.setBitmap(msg.getBitmap());
        updateHexagonColor();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvents.LoginBalanceEvent event) {
        String stamp = "800";
        new StampDialog.StampDialogBuilder()
                .setContext(this)
                .setBalance(stamp)
                .setContentFormat(getString(R.string.mm_login_stamp_tips))
                .build();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvents.VIPExpireEvent msg) {
        if (UserManager.getInstance().getUser().getVipType() == 1) {
            int remainDays = UserManager.getInstance().getUser().getExpireDay();
            if(remainDays == 10 || remainDays == 5 || remainDays == 1){
                if (AppPrefs.isVipTipDialogShown()) {
                    AppPrefs.setVipTipDialogShown(false);
                    final VipExpireTipDialog dialog =
                            new VipExpireTipDialog(this, R.style.NormalDialogStyle);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }else{
                AppPrefs.setVipTipDialogShown(true);
            }
        }

        if (UserManager.getInstance().getUser().getVipType() == 2) {
            if (AppPrefs.isRenewalFeeDialogShown()) {
                AppPrefs.setRenewalFeeDialogShown(false);
                final VipExpireTipDialog dialog =
                        new VipExpireTipDialog(this, R.style.NormalDialogStyle);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvents.TokenEvent ev) {
        updateHexagonColor();
        miniGameFragment.loadPrivileges();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ServerConnector.ConnectionStateEvent event) {
        if (event.forced && UserManager.getInstance().isLoggedIn()) {
            if (ServerApi.loadSavedCookies() != null && privilegeRetryCount < 3) {
                privilegeRetryCount++;
                String mcboxkey = ServerApi.loadSavedCookies().get("mcboxkey");
                PayManager.BalanceCallback callback = new PayManager.BalanceCallback() {
                    @Override
                    public void onBalanceLoaded(String mcboxid, String balance, String stamp, int type) {
                        Logger.d("rowan coin : " + balance + "   stamp : " + stamp + "   type : " + type);
                    }

                    @Override
                    public void onBalanceFailed(String msg, int type) {
                        Logger.d("rowan type : " + type);
                    }
                };

                PayManager.getInstance().setBalanceCallback(callback).fetchBalance(mcboxkey, 0);
            }
            UserManager.getInstance().setCallback((UserManager.UserManagerCallback) null);
        }

        if (ActivityTracker.getLastActivity() instanceof MainActivity && event.forced && battleCount < 3) {
            battleCount++;
            loadRecommendedRooms();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChangeReceiver.NetworkStateEvent networkStateEvent) {
        if (networkStateEvent.connected) {
            if (!exitFlagHandled) {
                //不管用户在哪里，都重新连接IM服务器
                IMUtils.connectIm();
                exitFlagHandled = true;
            }
        }
    }

    boolean exitFlagHandled = false;

    @Override
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final JoinRoomErrorEvent event) {
        Logger.d("---FastJoin Error CallBack");
        if (AppPrefs.consumeEnteredRoom(this)) {
            new ChoiceDialog(this).setListener(id -> {
                if (id == R.id.create_layout) {
                    createFullView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final InviteJoinDialog ev) {
        Logger.d("--dialog--");
        if (ev != null) {
            ev.setConfirmListener(view -> {
                UmengReporter.reportFriendInviteAccept("app_friend_invite_accept");
                ev.dismiss();
            }).setRefuseListener(view -> {
                UmengReporter.reportFriendRefuseInvite("app_friend_refuse_invite");
                ev.dismiss();
            });
            ev.show();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OverseaMarket.UpdateEvent evv) {
        refreshUpdateState(false);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IMUtils.CountEvent event) {
        if (event.getCount() > 0) {
            showRedPoint();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FriendRequest friendRequest) {

        Logger.d("--red point--");
        showRedPoint();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && (slidingMenu.isMenuShowing())) {
            //关闭侧滑菜单
            slidingMenu.showContent(true);
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !slidingMenu.isMenuShowing()) {

            //记住上次点击时间，防止用户手误退出App
            //两次点击间隔小于1000毫秒，即时间间隔短，退出App；否则提示用户再按一次退出
            handleBackPress(keyCode, event);
        } else {
            return false;
        }

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        privilegeRetryCount = 0;

        ServerConnector.getInstance().resume();

        refreshUpdateState(true);

        EventReporter.startReporting();

        if (!AppPrefs.isFirstEnter(this) && !ChoiceDialog.showing && AppPrefs.consumeEnteredRoom(this)) {
            new ChoiceDialog(this).setListener(id -> {
                if (id == R.id.create_layout) {
                    createFullView.setVisibility(View.VISIBLE);
                }
            });
        }

        ServerAreaUtils.localizeServerName(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.slimenu_btn:
                //界面上方左侧侧栏菜单栏
                clearGuideFlags();
                slidingMenu.showMenu();
                updateOnlineFlag(true);
                hideRedPoint();
                break;
            case R.id.search_room_ral:
                //搜索好友房间
                clearGuideFlags();
                searchRoom();
                break;
            case R.id.mm_create_full_view:
                //创建主界面的那个覆盖全屏的黑色背景图
                createFullView.setVisibility(View.GONE);
                break;
            case R.id.mm_main_stamp_free:
                Intent i = new Intent(MainActivity.this, StampActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("mainTitle","mainTitle");
                i.putExtras(bundle);
                startActivity(i);
                break;
            // Opens the create overlay. If both animations loaded, it animates the buttons; the
            // mini button animates only when visible, and the battle button is made visible before
            // its animation. If the game is installed, the map copy is triggered again.
            case R.id.menu_btn:
                EventReporter2.reportHomeGameAddClick("home_game_add_click");
                createFullView.setVisibility(View.VISIBLE);
                if (createLeftAnim != null && createRightAnim != null) {
                    createGameRbIv1.startAnimation(createLeftAnim);
                    createGameRbIv2.startAnimation(createRightAnim);
                    if (createGameMiniButton.getVisibility() == View.VISIBLE) {
                        createGameMiniButton.startAnimation(createRightAnim);
                    }
                    createGameBattleButton.setVisibility(View.VISIBLE);
                    createGameBattleButton.startAnimation(createBattleAnim);
                }

                if (McLauncher.isMcInstalled(this)) {
                    requestAnnouncement();
                }

                break;
            case R.id.mm_create_game_rb_button:
                createFullView.setVisibility(View.GONE);
                break;
            case R.id.mm_create_game_battle_button:
                // The battle guide and its button start the same flow: hide the guide if visible,
                // hide the overlay, then run the version-gated launch.
                if (battleGuideLayout.getVisibility() == View.VISIBLE) {
                    battleGuideLayout.setVisibility(View.GONE);
                }
                createFullView.setVisibility(View.GONE);
                startBattleGame();
                break;
            case R.id.mm_create_battle_guide_rb_iv2:
                if (battleGuideLayout.getVisibility() == View.VISIBLE) {
                    battleGuideLayout.setVisibility(View.GONE);
                }
                createFullView.setVisibility(View.GONE);
                startBattleGame();
                break;
            case R.id.mm_create_game_rb_iv1:
                //创建游戏
                createFullView.setVisibility(View.GONE);
                clearGuideFlags();
                createGame();
                break;
            case R.id.announcement_close_btn:
                //MOTD公告关闭
                announcementRect.setVisibility(View.GONE);
                announcementContent.setText("");
                break;
            case R.id.i_know_btn:
                resetGuideState();
                break;
            case R.id.mm_create_guide_rb_iv2:
                // Both red-blue buttons hide the guide and overlay, report the page and run the
                // version-gated mini-game launch.
                if (redBlueGuideLayout.getVisibility() == View.VISIBLE) {
                    redBlueGuideLayout.setVisibility(View.GONE);
                }
                createFullView.setVisibility(View.GONE);
                EventReporter2.reportRedBlueGamePage("red_blue_game_page");
                startRedBlueGame();
                break;
            case R.id.mm_create_game_rb_iv2:
                if (redBlueGuideLayout.getVisibility() == View.VISIBLE) {
                    redBlueGuideLayout.setVisibility(View.GONE);
                }
                createFullView.setVisibility(View.GONE);
                EventReporter2.reportRedBlueGamePage("red_blue_game_page");
                startRedBlueGame();
                break;
            //设置中搜索好友创建的游戏
            case R.id.search_mobile_room_btn:
                searchRoom();
                break;
            //设置中最近加入的游戏
            case R.id.recent_joined_btn:
                openRecentJoined();
                resetGuideState();
                break;
            //设置中最近创建的游戏
            case R.id.recent_create_btn:
                openRecentCreated();
                resetGuideState();
                break;
            //快速加入
            case R.id.quick_join_game_btn:
                quickJoin();
                break;
            default:
                break;
        }

    }

    boolean announcementShown = false;

    /**
     * Marker events carry no data. They are non-static inner classes, so each instance holds a
     * reference to this activity while it is queued.
     */
    public class RedPointRefreshEvent {
    }

    public class ServerChangedEvent {
    }

}
