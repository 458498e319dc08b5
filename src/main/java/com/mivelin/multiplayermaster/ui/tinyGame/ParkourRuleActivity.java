/*
 * Shows the rules screen for a paid mini game (game mode 11) and decides, per user, whether to
 * offer Play, Buy or a limited-time privilege. onCreate reads any privilege entry passed in, loads
 * the stored mcboxkey cookie, binds views, builds the payment callbacks and asks the server for
 * the privilege activity status. Buying goes through MiniGameUnlockDialog, then
 * PayUtils.consumeItemAsync, then consumeCallback. Users who are not logged in, or whose core is
 * not ready or is syncing, are sent to LoginActivity. The login result sets payResultOk, and a
 * later forced ConnectionStateEvent then reloads privileges and activity status.
 * GameSession.startCount records how a game was launched: 0 for a normal play and 3 for a
 * privilege play, and the HostState handler reads it.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.GameHost;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGameGetActivityRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGamePrivilegeRsp;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.WebViewActivity;
import com.mivelin.multiplayermaster.ui.dialog.MiniGameRechargeDialog;
import com.mivelin.multiplayermaster.ui.dialog.MiniGameUnlockDialog;
import com.mivelin.multiplayermaster.ui.dialog.TimeLimitedPrivilegeDialog;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.pay.PayUtils;
import com.mivelin.multiplayermaster.view.McTextView;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParkourRuleActivity extends BaseActivity {
    private Button backButton;
    McTextView playButton, buyButton, buyProcessingView;
    private McTextView getPrivilegeView;
    private McTextView usePrivilegeView;
    private McTextView privilegeProcessView;
    private McTextView alreadyInvolvedView;
    private RelativeLayout privilegeLayout;
    private RelativeLayout videoLayout;
    /**
     * Set only when a purchase starts from the limited-privilege dialog, so that a successful
     * payment also reports the limited-privilege purchase event once and then clears the flag.
     */
    private boolean buyRequested = false;
    /**
     * Entry for the game-mode-11 item, taken from the intent or from loadPrivileges. It supplies
     * the name, price and isPrivilege flag used for button visibility and the purchase dialog.
     */
    MiniGamePrivilegeRsp.DataBean privilegeData = null;
    /**
     * Value of the mcboxkey cookie. Empty when no cookies are saved, which makes isBuyAllowed
     * false and routes buy and privilege clicks to login.
     */
    String mcBoxKey = "";
    /**
     * Static, so a value set by an earlier instance stays in place when a later intent has no
     * parkourBean extra. It is the item id passed to consumeItemAsync.
     */
    public static int parkourId = 2;
    private boolean hasPrivilege = false;
    PayUtils.ConsumeCallback consumeCallback;
    private static String rechargeTag = "recharge";
    /**
     * Equals rechargeTag only after the recharge flow returns, so the success report can tell a
     * purchase paid after recharging from one paid from the existing balance.
     */
    private String payType = "";
    /**
     * Set when LoginActivity returns RESULT_OK for privilegeCode. Together with the
     * IsComeFromStart extra, it decides whether a forced connection event reloads data.
     */
    private boolean payResultOk = false;

    private MiniGameUnlockDialog purchaseDialog;
    private MiniGameUnlockDialog.UnlockCallback payHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkour_rule);
        EventBusUtils.registerSubscriber(this);
        // privilegeData and parkourId must be set before bindViews, because bindViews picks the
        // initial button visibility from privilegeData.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && getIntent().hasExtra("parkourBean")) {
                privilegeData = (MiniGamePrivilegeRsp.DataBean) bundle.getSerializable("parkourBean");
                // getId is parsed as a decimal integer, so a non-numeric id throws
                // NumberFormatException here.
                parkourId = Integer.valueOf(privilegeData.getId());
            }
            if (getIntent().hasExtra("IsComeFromStart")) {
                EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "from_bzyx", "_bzyxlist");
                loadPrivileges();
            }
        }
        // mcBoxKey must be loaded before initPayCallback, loadActivityStatus and the login report
        // below, because each of them checks it through isBuyAllowed.
        if (ServerApi.loadSavedCookies() != null) {
            mcBoxKey = ServerApi.loadSavedCookies().get("mcboxkey");
        } else {
            mcBoxKey = "";
        }
        bindViews();
        initPayCallback();
        loadActivityStatus();
        EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "login", isBuyAllowed() ? "_bzyx_login" : "_bzyx_notLogin");
    }

    /**
     * Requests the privilege activity for the given type and maps the result to one callback.
     * onLoading runs before the request is sent. Server activity code -303 calls
     * onPrivilegeAvailable, -302 calls onNoMorePrivilege, -301 calls onAlreadyInvolved and 200
     * calls onActivitySuccess. Any other code, a non-200 response or a request error calls
     * onDefaultState. When buying is not allowed, it returns without calling the callback, so the
     * views keep their current state.
     */
    private void requestActivity(int type, WarOfVocationRuleActivity.PrivilegeStatusCallback callback) {
        if (!isBuyAllowed()) {
            return;
        }
        callback.onLoading();
        addSubscription(ServerConnector.getActivity(
                (int) UserManager.getInstance().getUserId(),
                3,
                ShareConfig.getServerNameTag().split("_")[0],
                type,
                rsp -> {
                    if (rsp != null && rsp.code == 200) {
                        // status codes of the limited-time privilege activity
                        switch (rsp.getActivityInfo().getCode()) {
                            case -303:
                                callback.onPrivilegeAvailable();
                                break;
                            case -302:
                                callback.onNoMorePrivilege();
                                break;
                            case -301:
                                callback.onAlreadyInvolved();
                                break;
                            case 200:
                                callback.onActivitySuccess(rsp);
                                break;
                            default:
                                callback.onDefaultState();
                                break;
                        }
                    } else {
                        callback.onDefaultState();
                    }
                },
                (code, message) -> callback.onDefaultState()
        ));
    }

    /**
     * Only logs the balance or the failure. It does nothing unless the user is logged in and the
     * core is ready.
     */
    private void queryBalance(String mcBoxKey) {
        if (!isBuyAllowed()) {
            return;
        }
        PayUtils.queryBalance(mcBoxKey, new PayUtils.BalanceCallback() {
            @Override
            public void onSuccess(int balance) {
                Logger.d("devtag pay balance : " + balance);
            }

            @Override
            public void onFailure() {
                Logger.d("devtag pay balance : error");
            }
        });
    }

    /**
     * Passing true shows the Buy button, and passing false shows the processing placeholder
     * instead. The change is posted through SubscriptionUtils.runAsync rather than applied right
     * away.
     */
    private void loadPrivilegeState(boolean showBuyButton) {
        SubscriptionUtils.runAsync(() -> {
            if (showBuyButton) {
                buyButton.setVisibility(View.VISIBLE);
                buyProcessingView.setVisibility(View.GONE);
            } else {
                buyButton.setVisibility(View.GONE);
                buyProcessingView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void bindViews() {
        backButton = (Button) findViewById(R.id.mm_tiny_parkour_backBt);
        playButton = (McTextView) findViewById(R.id.mm_tiny_parkour_play);
        videoLayout = (RelativeLayout) findViewById(R.id.mm_tiny_parkour_videorl);
        buyButton = (McTextView) findViewById(R.id.mm_tiny_parkour_buy);
        buyProcessingView = (McTextView) findViewById(R.id.mm_tiny_parkour_buy_processing);
        getPrivilegeView = (McTextView) findViewById(R.id.tiny_get_privilege_parkour_iv);
        usePrivilegeView = (McTextView) findViewById(R.id.tiny_use_privilege_parkour_iv);
        privilegeProcessView = (McTextView) findViewById(R.id.tiny_privilege_process_parkour_iv);
        alreadyInvolvedView = (McTextView) findViewById(R.id.tiny_privilege_parkour_alreadyInvolved_iv);
        privilegeLayout = (RelativeLayout) findViewById(R.id.mm_tiny_parkour_privilege_rl);

        // A privileged user gets the Play button. The privilege banner is hidden only when the
        // core is ready and not syncing. A user without the privilege sees the banner, and the Buy
        // button keeps its layout default.
        if (privilegeData != null && privilegeData.isPrivilege()) {
            playButton.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
            buyProcessingView.setVisibility(View.GONE);
            if (CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing()) {
                privilegeLayout.setVisibility(View.GONE);
            } else {
                privilegeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            playButton.setVisibility(View.GONE);
            buyProcessingView.setVisibility(View.GONE);
            privilegeLayout.setVisibility(View.VISIBLE);
        }

        setClickListeners();
        // The use and processing views start hidden. The get and already-involved views keep their
        // layout state until loadActivityStatus answers.
        usePrivilegeView.setVisibility(View.GONE);
        privilegeProcessView.setVisibility(View.GONE);
    }

    private void initPayCallback() {
        consumeCallback = new PayUtils.ConsumeCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_success), Toast.LENGTH_SHORT);
                // After a successful payment, switches to the Play button and returns
                // balanceErrorCode as the result to the calling screen.
                refreshPrivileges();
                setResult(PayUtils.balanceErrorCode);
                EventReporter2.reportDetailPageBuyBohSuccess("DetailPage_buyboh_success");
                if (buyRequested) {
                    EventReporter2.reportLimitedPrivilegeBuyBohSuccess("Limitedprivilege_buyboh_success");
                    buyRequested = false;
                }
                privilegeLayout.setVisibility(View.GONE);
                dismissPurchaseDialog();
                queryBalance(mcBoxKey);

                // privilegeData is read here without a null check. Purchases start only from paths
                // that first check it is non-null.
                EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "name", "_" + privilegeData.getGoogleName());
                EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "price", "_" + privilegeData.getPrice());
                if (payType.equals(rechargeTag)) {
                    EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "type", "_success_charge");
                } else {
                    EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "type", "__success_enough");
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_error), Toast.LENGTH_SHORT);
                Logger.d("devtag pay consume onError");
                dismissPurchaseDialog();
            }

            // Called when the balance is not enough: closes the unlock dialog and opens the
            // recharge dialog.
            @Override
            public void onRetry(int balance) {
                Logger.d("devtag pay consume onCharge");
                dismissPurchaseDialog();
                new MiniGameRechargeDialog(ParkourRuleActivity.this, R.style.NormalDialogStyle).show();
            }
        };
        // Runs when the unlock dialog confirms. It checks login and core state again because they
        // can change while the dialog is open. If they fail, it opens login and shows the
        // processing placeholder until onActivityResult restores the buttons.
        payHelper = () -> {
            if (privilegeData != null) {
                if (!StringUtils.isEmpty(mcBoxKey) && CoreStatus.isCoreReadyFor(ParkourRuleActivity.this)
                        && !CoreStatus.isCoreSyncing()) {
                    PayUtils.consumeItemAsync(mcBoxKey, parkourId, 1, PayUtils.payCode, consumeCallback);
                } else {
                    startActivityForResult(new Intent(ParkourRuleActivity.this, LoginActivity.class),
                            PayUtils.privilegeCode);
                    loadPrivilegeState(false);
                }
            }
        };
    }

    private void setClickListeners() {
        backButton.setOnClickListener(v -> finish());
        // startCount 0 marks a normal launch, so the HostState handler does not treat this game as
        // a privilege use.
        playButton.setOnClickListener(v -> {
            Intent intent = new Intent(ParkourRuleActivity.this, CreateParkourActivity.class);
            GameSession.startCount = 0;
            startActivity(intent);
        });
        buyButton.setOnClickListener(v -> {
            if (privilegeData != null) {
                if (!StringUtils.isEmpty(mcBoxKey) && CoreStatus.isCoreReadyFor(ParkourRuleActivity.this)
                        && !CoreStatus.isCoreSyncing()) {
                    showPurchaseDialog();
                } else {
                    startActivityForResult(new Intent(ParkourRuleActivity.this, LoginActivity.class),
                            PayUtils.privilegeCode);
                    loadPrivilegeState(false);
                }
            }
        });
        getPrivilegeView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Not logged in, core not ready, or core syncing: the user goes to login instead
                // of claiming the privilege.
                if (StringUtils.isEmpty(mcBoxKey)
                        || (!CoreStatus.isCoreReadyFor(ParkourRuleActivity.this) || CoreStatus.isCoreSyncing())) {
                    Intent intent = new Intent(ParkourRuleActivity.this, LoginActivity.class);
                    startActivityForResult(intent, PayUtils.privilegeCode);
                } else {
                    EventReporter2.reportLimitedPrivilegeButtonClick("Limitedprivilegebutton_click");
                    final WarOfVocationRuleActivity.PrivilegeDialogCallback privilegeDialogCallback = new WarOfVocationRuleActivity.PrivilegeDialogCallback() {
                        @Override
                        public void onCreateClick(TimeLimitedPrivilegeDialog dialog) {
                            EventReporter2.reportLimitedPrivilegeCreateBoh("Limitedprivilege_createboh");
                            Intent intent = new Intent(ParkourRuleActivity.this, CreateParkourActivity.class);
                            // startCount 3 marks a privilege launch. HostState then switches the
                            // banner to already-involved once the game host reports for mode 11.
                            GameSession.startCount = 3;
                            startActivity(intent);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onBuyClick(TimeLimitedPrivilegeDialog dialog) {
                            if (privilegeData != null) {
                                EventReporter2.reportLimitedPrivilegeBuyBoh("Limitedprivilege_buyboh");
                                buyRequested = true;
                                showPurchaseDialog();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    };

                    // Type 1 is sent when the user clicks to claim, and type 0 by
                    // loadActivityStatus on open. Unlike the type-0 handlers, these also update
                    // hasPrivilege and open dialogs.
                    requestActivity(1, new WarOfVocationRuleActivity.PrivilegeStatusCallback() {
                        @Override
                        public void onLoading() {
                            privilegeProcessView.setVisibility(View.VISIBLE);
                            getPrivilegeView.setVisibility(View.GONE);
                            usePrivilegeView.setVisibility(View.GONE);
                            alreadyInvolvedView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onActivitySuccess(MiniGameGetActivityRsp miniGameGetActivityRsp) {
                            hasPrivilege = miniGameGetActivityRsp.getActivityInfo().getData().isPrivilege();
                            // The dialog is opened with variant 1 here and variant 2 for the
                            // no-more-privilege case, both for game mode 11 and sharing the same
                            // create and buy callbacks.
                            new TimeLimitedPrivilegeDialog(ParkourRuleActivity.this, 1, 11, R.style.NormalDialogStyle, privilegeDialogCallback).show();

                            usePrivilegeView.setVisibility(View.VISIBLE);
                            privilegeProcessView.setVisibility(View.GONE);
                            getPrivilegeView.setVisibility(View.GONE);
                            alreadyInvolvedView.setVisibility(View.GONE);
                            EventReporter2.reportLimitedPrivilegeGet("Limitedprivilege_getprivilege");
                        }

                        @Override
                        public void onAlreadyInvolved() {
                            hasPrivilege = false;
                            usePrivilegeView.setVisibility(View.GONE);
                            privilegeProcessView.setVisibility(View.GONE);
                            getPrivilegeView.setVisibility(View.GONE);
                            alreadyInvolvedView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNoMorePrivilege() {
                            hasPrivilege = false;
                            new TimeLimitedPrivilegeDialog(ParkourRuleActivity.this, 2, 11, R.style.NormalDialogStyle, privilegeDialogCallback).show();

                            usePrivilegeView.setVisibility(View.GONE);
                            privilegeProcessView.setVisibility(View.GONE);
                            getPrivilegeView.setVisibility(View.VISIBLE);
                            alreadyInvolvedView.setVisibility(View.GONE);
                            EventReporter2.reportLimitedPrivilegeNoMore("Limitedprivilege_nomoreprivilege");
                        }

                        @Override
                        public void onPrivilegeAvailable() {
                            hasPrivilege = false;
                            usePrivilegeView.setVisibility(View.GONE);
                            privilegeProcessView.setVisibility(View.GONE);
                            getPrivilegeView.setVisibility(View.VISIBLE);
                            alreadyInvolvedView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onDefaultState() {
                            hasPrivilege = false;
                            usePrivilegeView.setVisibility(View.GONE);
                            privilegeProcessView.setVisibility(View.GONE);
                            getPrivilegeView.setVisibility(View.VISIBLE);
                            alreadyInvolvedView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        usePrivilegeView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                EventReporter2.reportUsePrivilegeButtonClick("Useprivilegebutton_click");
                Intent intent = new Intent(ParkourRuleActivity.this, CreateParkourActivity.class);
                GameSession.startCount = 3;
                startActivity(intent);
            }
        });
        videoLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                Intent intent = null;
                // Failures while starting the web view are caught and only printed, so the click
                // never crashes the screen.
                try {
                    intent = new Intent(ParkourRuleActivity.this, WebViewActivity.class);
                    intent.putExtra("rawUrl", "http://videos.example/page/play/videoPage.do?vName=tvwuI1-CnLY");
                    intent.putExtra("title", "Rage Runner Video");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * After a privilege launch (startCount 3) of a mode 11 game, any host state event shows the
     * already-involved view and hides the claim and use views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameHost.HostState event) {
        if (GameSession.startCount == 3 && GameSession.getGameInfo().getGameMode() == 11) {
            usePrivilegeView.setVisibility(View.GONE);
            privilegeProcessView.setVisibility(View.GONE);
            getPrivilegeView.setVisibility(View.GONE);
            alreadyInvolvedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * purchaseDialog is null until showPurchaseDialog runs once, so both checks are needed before
     * dismissing.
     */
    private void dismissPurchaseDialog() {
        if (purchaseDialog != null && purchaseDialog.isShowing()) {
            purchaseDialog.dismiss();
        }
    }

    /**
     * Needs a non-null privilegeData. The price is truncated to an int for display, so 9.9 shows
     * as "9". A new dialog is created on every call, and only the newest one is kept for
     * dismissPurchaseDialog.
     */
    final void showPurchaseDialog() {
        purchaseDialog = new MiniGameUnlockDialog(this, R.style.NormalDialogStyle, payHelper);
        purchaseDialog.setNameText(privilegeData.getGoogleName()).setPriceText("" + (int) privilegeData.getPrice()).show();
    }

    private void refreshPrivileges() {
        SubscriptionUtils.runAsync(() -> {
            playButton.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
            buyProcessingView.setVisibility(View.GONE);
        });
    }

    /**
     * The single login-and-core gate used by the status request, the balance query and the login
     * report.
     */
    private boolean isBuyAllowed() {
        return !StringUtils.isEmpty(mcBoxKey)
                && CoreStatus.isCoreReadyFor(ParkourRuleActivity.this)
                && !CoreStatus.isCoreSyncing();
    }

    /**
     * Fetches the privilege list and keeps the entry whose game mode is 11. If several match, the
     * last one wins. If none match, privilegeData keeps its earlier value. The Play or Buy layout
     * is then rebuilt from that entry. A failure leaves the views unchanged.
     */
    private void loadPrivileges() {
        Logger.d("devtag (int) UserManager.getInstance().getUserId() : " + (int) UserManager.getInstance().getUserId());
        addSubscription(PayUtils.queryPrivilege(new PayUtils.PrivilegeCallback() {
            @Override
            public void onSuccess(MiniGamePrivilegeRsp miniGamePrivilegeRsp) {
                Logger.d("devtag tiny privilege code : " + miniGamePrivilegeRsp.code);
                for (int i = 0; i < miniGamePrivilegeRsp.getData().size(); i++) {
                    Logger.d("devtag tiny privilege : gameMode : " + miniGamePrivilegeRsp.getData().get(i).getGameMode()
                            + "   privilege : " + miniGamePrivilegeRsp.getData().get(i).isPrivilege()
                            + "   price : " + miniGamePrivilegeRsp.getData().get(i).getPrice()
                            + "   discount : " + miniGamePrivilegeRsp.getData().get(i).getDiscount());
                    if (miniGamePrivilegeRsp.getData().get(i).getGameMode() == Integer.valueOf("11")) {
                        privilegeData = miniGamePrivilegeRsp.getData().get(i);
                        if (miniGamePrivilegeRsp.getData().get(i).isPrivilege()) {
                            // Tells the calling screen that this user already owns the game.
                            setResult(PayUtils.balanceErrorCode);
                        }
                    }
                }

                if (privilegeData != null && privilegeData.isPrivilege()) {
                    playButton.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.GONE);
                    buyProcessingView.setVisibility(View.GONE);
                    privilegeLayout.setVisibility(View.GONE);
                } else {
                    playButton.setVisibility(View.GONE);
                    buyProcessingView.setVisibility(View.GONE);
                    buyButton.setVisibility(View.VISIBLE);
                    privilegeLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure() {

            }
        }));
    }

    /**
     * Type-0 status query made on open and after reconnecting. It only sets which of the four
     * privilege views is visible.
     */
    private void loadActivityStatus() {
        requestActivity(0, new WarOfVocationRuleActivity.PrivilegeStatusCallback() {
            @Override
            public void onLoading() {
                privilegeProcessView.setVisibility(View.VISIBLE);
                getPrivilegeView.setVisibility(View.GONE);
                usePrivilegeView.setVisibility(View.GONE);
                alreadyInvolvedView.setVisibility(View.GONE);
            }

            @Override
            public void onActivitySuccess(MiniGameGetActivityRsp miniGameGetActivityRsp) {
                usePrivilegeView.setVisibility(View.VISIBLE);
                privilegeProcessView.setVisibility(View.GONE);
                getPrivilegeView.setVisibility(View.GONE);
                alreadyInvolvedView.setVisibility(View.GONE);
            }

            @Override
            public void onAlreadyInvolved() {
                usePrivilegeView.setVisibility(View.GONE);
                privilegeProcessView.setVisibility(View.GONE);
                getPrivilegeView.setVisibility(View.GONE);
                alreadyInvolvedView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNoMorePrivilege() {
                usePrivilegeView.setVisibility(View.GONE);
                privilegeProcessView.setVisibility(View.GONE);
                getPrivilegeView.setVisibility(View.VISIBLE);
                alreadyInvolvedView.setVisibility(View.GONE);
            }

            @Override
            public void onPrivilegeAvailable() {
                usePrivilegeView.setVisibility(View.GONE);
                privilegeProcessView.setVisibility(View.GONE);
                getPrivilegeView.setVisibility(View.VISIBLE);
                alreadyInvolvedView.setVisibility(View.GONE);
            }

            @Override
            public void onDefaultState() {
                usePrivilegeView.setVisibility(View.GONE);
                privilegeProcessView.setVisibility(View.GONE);
                getPrivilegeView.setVisibility(View.VISIBLE);
                alreadyInvolvedView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Because the subscription is sticky, the last posted connection event is also delivered when
     * registration happens in onCreate. The handler reloads only for forced events, and only after
     * a successful login result or when opened from the start list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ServerConnector.ConnectionStateEvent event) {
        if (!event.forced || (!payResultOk && !getIntent().hasExtra("IsComeFromStart"))) {
            return;
        }
        loadPrivileges();
        loadActivityStatus();
        // The cookie is read again because a login can replace the stored mcboxkey.
        if (ServerApi.loadSavedCookies() != null) {
            mcBoxKey = ServerApi.loadSavedCookies().get("mcboxkey");
        } else {
            mcBoxKey = "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // A successful login only sets payResultOk. The actual reload waits for the forced
            // connection event.
            if (requestCode == PayUtils.privilegeCode && resultCode == RESULT_OK) {
                Logger.d("devtag pay result code : " + requestCode);
                payResultOk = true;
            } else if (requestCode == PayUtils.privilegeCode && resultCode != RESULT_OK) {
                Logger.d("devtag pay result code : " + requestCode);
                // A cancelled or failed login undoes loadPrivilegeState(false) by restoring Play
                // or Buy from the current privilegeData.
                if (privilegeData != null && privilegeData.isPrivilege()) {
                    playButton.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.GONE);
                    buyProcessingView.setVisibility(View.GONE);
                } else {
                    playButton.setVisibility(View.GONE);
                    buyProcessingView.setVisibility(View.GONE);
                    buyButton.setVisibility(View.VISIBLE);
                }
            }
            // coming back from the recharge flow
            if (requestCode == 6503 && resultCode == 6506) {
                payType = rechargeTag;
            }
        } catch (Exception e) {

        }
    }
}
