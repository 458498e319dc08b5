/*
 * Renders the rules and purchase page for one paid mini game. It decides whether to show the play,
 * buy or buy-processing control from a privilege record, which comes from the launching intent or
 * is fetched from the server. It also switches four time-limited privilege texts by the activity
 * status the server reports. onCreate reads the intent and the cookie key, builds the views and
 * the pay callbacks, then queries the activity state. Users who are not logged in are sent to
 * LoginActivity for a result, and a later forced connection event reloads privilege and activity
 * data. Purchases flow from the unlock dialog to payHandler, then to PayUtils.consumeItemAsync and
 * back through payCallback.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.GameHost;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FortressDefenderRuleActivity extends BaseActivity {
    private Button backButton;
    McTextView playText;
    McTextView buyText;
    McTextView buyProcessingText;
    private McTextView getPrivilegeText;
    private McTextView usePrivilegeText;
    private McTextView privilegeProcessText;
    private McTextView alreadyInvolvedText;
    /**
     * Static and public, so every instance and any other class share it; it starts at 2, is
     * overwritten from the intent bean's id in onCreate, and is the item id that payHandler passes
     * to consumeItemAsync.
     */
    public static int gameId = 2;
    private RelativeLayout privilegeLayout;
    private RelativeLayout videoLayout;
    /**
     * Set only when a purchase starts from the time-limited privilege dialog, so that
     * payCallback's success path sends the extra limited-privilege event once and then clears it.
     */
    private boolean limitedBuyPending = false;
    /**
     * Built in initPayCallback and handed to each unlock dialog in showBuyDialog, so
     * initPayCallback must have run before any buy click.
     */
    private MiniGameUnlockDialog.UnlockCallback payHandler;
    private MiniGameUnlockDialog payDialog;
    /**
     * Compared with payFromSource on a successful purchase to choose the sale report type.
     */
    private static String rechargeTag = "recharge";
    PayUtils.ConsumeCallback payCallback;
    /**
     * The privilege entry for this game; null until the intent or loadPrivilegeData supplies one,
     * and the buy paths do nothing while it is null.
     */
    MiniGamePrivilegeRsp.DataBean fortressBean = null;
    /**
     * Session key read from saved cookies; an empty value makes isLoggedIn false regardless of
     * core state.
     */
    String mcBoxKey = "";
    private boolean privilegeFlag = false;
    /**
     * Starts empty and becomes rechargeTag only after the recharge result arrives in
     * onActivityResult.
     */
    private String payFromSource = "";
    /**
     * Set when LoginActivity returns RESULT_OK and, together with the start-list extra, gates the
     * reload in the sticky connection handler.
     */
    private boolean loggedInFromLogin = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == PayUtils.privilegeCode && resultCode == RESULT_OK) {
                com.orhanobut.logger.Logger.d("corvin pay result code : " + requestCode);
                EventReporter2.reportPayMiniGameLogin("payminigame_login", "login", "_swbl_login_success");
                loggedInFromLogin = true;
            } else if (requestCode == PayUtils.privilegeCode && resultCode != RESULT_OK) {
                com.orhanobut.logger.Logger.d("corvin pay result code : " + requestCode);
                EventReporter2.reportPayMiniGameLogin("payminigame_login", "login", "_swbl_notLogin");
                if (fortressBean != null && fortressBean.isPrivilege()) {
                    playText.setVisibility(View.VISIBLE);
                    buyText.setVisibility(View.GONE);
                    buyProcessingText.setVisibility(View.GONE);
                } else {
                    playText.setVisibility(View.GONE);
                    buyProcessingText.setVisibility(View.GONE);
                    buyText.setVisibility(View.VISIBLE);
                }
            }
            // This request and result pair marks the next successful purchase as one that followed
            // a recharge, so its sale report uses the charge type instead of the enough-balance
            // type.
            if (requestCode == 6503 && resultCode == 6506) {
                payFromSource = rechargeTag;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fortress_defender_rule);
        // Registers for the HostState and sticky ConnectionStateEvent handlers at the bottom of
        // the class; no unregister call appears here.
        EventBusUtils.registerSubscriber(this);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && getIntent().hasExtra("fortressBean")) {
                // The bean's id must be numeric, because Integer.valueOf throws
                // NumberFormatException otherwise, and that exception would abort onCreate.
                fortressBean = (MiniGamePrivilegeRsp.DataBean) bundle.getSerializable("fortressBean");
                gameId = Integer.valueOf(fortressBean.getId());
            }
            // Only entries from the start list report this click and fetch privileges from the
            // server; other entries rely on the bean passed in the intent.
            if (getIntent().hasExtra("IsComeFromStart")) {
                EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "from_zydld", "_swbllist");
                loadPrivilegeData();
            }
        }
        // The key must be set before initViews and loadActivityState, because both read it through
        // isLoggedIn.
        if (ServerApi.loadSavedCookies() != null) {
            mcBoxKey = ServerApi.loadSavedCookies().get("mcboxkey");
        } else {
            mcBoxKey = "";
        }
        // initViews has to come first, since the loadActivityState callbacks and the pay callbacks
        // change the visibility of the views it looks up.
        initViews();
        initPayCallback();
        loadActivityState();
        // Reports the detail click with a login or not-logged-in suffix; for example, an empty key
        // gives the suffix "_swbl_notLogin".
        EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "login", isLoggedIn() ? "_swbl_login" : "_swbl_notLogin");
    }

    /**
     * Fetches the user's privilege list and keeps the last game mode 10 entry in fortressBean; any
     * earlier value survives when no such entry is present. When the entry is privileged, it sets
     * the activity result to propsErrorCode for the caller. It then shows play and hides the buy
     * controls and the privilege panel, or the reverse. A failure leaves the UI as it was.
     */
    private void loadPrivilegeData() {
        com.orhanobut.logger.Logger.d("corvin (int) UserManager.getInstance().getUserId() : " + (int) UserManager.getInstance().getUserId());
        addSubscription(PayUtils.queryPrivilege(new PayUtils.PrivilegeCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(MiniGamePrivilegeRsp miniGamePrivilegeRsp) {
                com.orhanobut.logger.Logger.d("corvin tiny privilege code : " + miniGamePrivilegeRsp.code);
                for (int count = 0; count < miniGamePrivilegeRsp.getData().size(); count ++) {
                    com.orhanobut.logger.Logger.d("corvin tiny privilege : gameMode : "
                            + miniGamePrivilegeRsp.getData().get(count).getGameMode()
                            + "   privilege : " + miniGamePrivilegeRsp.getData().get(count).isPrivilege()
                            + "   price : " + miniGamePrivilegeRsp.getData().get(count).getPrice()
                            + "   discount : " + miniGamePrivilegeRsp.getData().get(count).getDiscount());
                    // game mode 10 is the fortress defender entry
                    if (miniGamePrivilegeRsp.getData().get(count).getGameMode() == Integer.valueOf("10")) {
                        fortressBean = miniGamePrivilegeRsp.getData().get(count);
                        if (miniGamePrivilegeRsp.getData().get(count).isPrivilege()) {
                            // The result is only delivered when this activity finishes, so the
                            // last setResult call before then wins.
                            setResult(PayUtils.propsErrorCode);
                        }
                    }
                }

                // The check runs after the loop, so it uses either the fetched entry or the bean
                // from the intent when no mode 10 entry came back.
                if (fortressBean != null && fortressBean.isPrivilege()) {
                    playText.setVisibility(View.VISIBLE);
                    buyText.setVisibility(View.GONE);
                    buyProcessingText.setVisibility(View.GONE);
                    privilegeLayout.setVisibility(View.GONE);
                } else {
                    playText.setVisibility(View.GONE);
                    buyProcessingText.setVisibility(View.GONE);
                    buyText.setVisibility(View.VISIBLE);
                    privilegeLayout.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    /**
     * Queries activity status with id 0, which is a read without claiming; the callbacks show
     * exactly one of the four privilege texts. Every state except success and already-involved
     * shows the get-privilege text, so a user can still try to claim.
     */
    private void loadActivityState() {
        startPayRequest(0, new WarOfVocationRuleActivity.PrivilegeStatusCallback() {
            @Override
            public void onLoading() {
                privilegeProcessText.setVisibility(View.VISIBLE);
                getPrivilegeText.setVisibility(View.GONE);
                usePrivilegeText.setVisibility(View.GONE);
                alreadyInvolvedText.setVisibility(View.GONE);
            }

            @Override
            public void onActivitySuccess(MiniGameGetActivityRsp result) {
                usePrivilegeText.setVisibility(View.VISIBLE);
                privilegeProcessText.setVisibility(View.GONE);
                getPrivilegeText.setVisibility(View.GONE);
                alreadyInvolvedText.setVisibility(View.GONE);
            }

            @Override
            public void onAlreadyInvolved() {
                usePrivilegeText.setVisibility(View.GONE);
                privilegeProcessText.setVisibility(View.GONE);
                getPrivilegeText.setVisibility(View.GONE);
                alreadyInvolvedText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNoMorePrivilege() {
                usePrivilegeText.setVisibility(View.GONE);
                privilegeProcessText.setVisibility(View.GONE);
                getPrivilegeText.setVisibility(View.VISIBLE);
                alreadyInvolvedText.setVisibility(View.GONE);
            }

            @Override
            public void onPrivilegeAvailable() {
                usePrivilegeText.setVisibility(View.GONE);
                privilegeProcessText.setVisibility(View.GONE);
                getPrivilegeText.setVisibility(View.VISIBLE);
                alreadyInvolvedText.setVisibility(View.GONE);
            }

            @Override
            public void onDefaultState() {
                usePrivilegeText.setVisibility(View.GONE);
                privilegeProcessText.setVisibility(View.GONE);
                getPrivilegeText.setVisibility(View.VISIBLE);
                alreadyInvolvedText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Does nothing, and calls no callback, when not logged in, so the privilege texts then keep
     * whatever initViews left. Otherwise onLoading runs first, then exactly one state callback
     * once the request completes. The region argument is the server name tag up to its first
     * underscore; for example, a tag "eu_2" sends "eu".
     */
    private void startPayRequest(int id, final WarOfVocationRuleActivity.PrivilegeStatusCallback callback) {
        if (isLoggedIn()) {
            callback.onLoading();
            addSubscription(
                    ServerConnector.getActivity((int) UserManager.getInstance().getUserId(),
                            2,
                            ShareConfig.getServerNameTag().split("_")[0],
                            id,
                            rsp -> {
                                // An outer code of 200 only means the request succeeded; the
                                // nested activity code carries the privilege state.
                                if (rsp != null && rsp.code == 200) {
                                    // Maps the activity sub-code to a UI state. Any code other
                                    // than -303, -302, -301 or 200 falls back to onDefaultState,
                                    // and a non-200 outer code does the same.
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
                            (code, message) -> callback.onDefaultState()));
        }
    }

    /**
     * Queries the balance after a purchase; both outcomes are only logged, and nothing happens
     * when not logged in.
     */
    private void payBalance(String mcBoxKey) {
        if (isLoggedIn()) {
            PayUtils.queryBalance(mcBoxKey, new PayUtils.BalanceCallback() {
                @Override
                public void onFailure() {
                    com.orhanobut.logger.Logger.d("corvin pay balance : error");
                }

                @Override
                public void onSuccess(int balance) {
                    com.orhanobut.logger.Logger.d("corvin pay balance : " + balance);
                }
            });
        }
    }

    /**
     * true shows the buy button and false shows the processing text; the two are never visible
     * together after this runs.
     */
    private void refreshPayState(boolean pay) {
        SubscriptionUtils.runAsync(() -> {
            if (pay) {
                buyText.setVisibility(View.VISIBLE);
                buyProcessingText.setVisibility(View.GONE);
            } else {
                buyText.setVisibility(View.GONE);
                buyProcessingText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Looks up every view and sets the first visibility from the intent bean only. Play is shown
     * only for a privileged bean. The privilege panel is hidden only when the user is both
     * privileged and logged in. In the non-privileged branch buyText is left at its layout
     * default. The use and processing texts start hidden until loadActivityState reports a state.
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.mm_tiny_fortress_backBt);
        playText = (McTextView) findViewById(R.id.mm_tiny_fortress_play);
        videoLayout = (RelativeLayout) findViewById(R.id.mm_tiny_fortress_videorl);
        buyText = (McTextView) findViewById(R.id.mm_tiny_fortress_buy);
        buyProcessingText = (McTextView) findViewById(R.id.mm_tiny_fortress_buy_processing);

        getPrivilegeText = (McTextView) findViewById(R.id.tiny_get_privilege_fortress_iv);
        usePrivilegeText = (McTextView) findViewById(R.id.tiny_use_privilege_fortress_iv);
        privilegeProcessText = (McTextView) findViewById(R.id.tiny_privilege_process_fortress_iv);
        alreadyInvolvedText = (McTextView) findViewById(R.id.tiny_privilege_fortress_alreadyInvolved_iv);

        privilegeLayout = (RelativeLayout) findViewById(R.id.mm_tiny_fortress_privilege_rl);
        if (fortressBean != null && fortressBean.isPrivilege()) {
            playText.setVisibility(View.VISIBLE);
            buyText.setVisibility(View.GONE);
            buyProcessingText.setVisibility(View.GONE);
            if (CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing()) {
                privilegeLayout.setVisibility(View.GONE);
            } else {
                privilegeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            playText.setVisibility(View.GONE);
            buyProcessingText.setVisibility(View.GONE);
            privilegeLayout.setVisibility(View.VISIBLE);
        }
        // Listeners are bound before the visibility resets below; both must run after every
        // findViewById above.
        bindClickListeners();
        usePrivilegeText.setVisibility(View.GONE);
        privilegeProcessText.setVisibility(View.GONE);
    }

    /**
     * Builds the consume callback and the unlock-dialog handler. A success switches to play, sets
     * the caller's result and hides the privilege panel. It then dismisses the dialog, logs the
     * balance and reports name, price and sale type. A failure only toasts and dismisses. A retry,
     * whose error code is ignored, closes the unlock dialog and opens a recharge dialog.
     */
    private void initPayCallback() {
        payCallback = new PayUtils.ConsumeCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_success), Toast.LENGTH_SHORT);
                refreshUserState();
                setResult(PayUtils.propsErrorCode);
                EventReporter2.reportDetailPageBuyBohSuccess("DetailPage_buyboh_success");
                if (limitedBuyPending) {
                    EventReporter2.reportLimitedPrivilegeBuyBohSuccess("Limitedprivilege_buyboh_success");
                    limitedBuyPending = false;
                }
                privilegeLayout.setVisibility(View.GONE);
                dismissPayDialog();
                payBalance(mcBoxKey);
                // fortressBean is read here without a null check; every path that reaches
                // consumption has already checked it.
                EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "name", "_" + fortressBean.getGoogleName());
                EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "price", "_" + fortressBean.getPrice());
                // Matches only after a recharge result; for example, a direct purchase with enough
                // balance reports "__success_enough".
                if (payFromSource.equals(rechargeTag)) {
                    EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "type", "_success_charge");
                } else {
                    EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "type", "__success_enough");
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_error), Toast.LENGTH_SHORT);
                com.orhanobut.logger.Logger.d("corvin pay consume onError");
                dismissPayDialog();
            }

            @Override
            public void onRetry(int errorCode) {
                com.orhanobut.logger.Logger.d("corvin pay consume onCharge");
                dismissPayDialog();
                MiniGameRechargeDialog rechargeDialog = new MiniGameRechargeDialog(FortressDefenderRuleActivity.this, R.style.NormalDialogStyle);
                rechargeDialog.show();
            }
        };
        // Login is checked again at confirmation because the state can change while the dialog is
        // open. When logged in, it consumes one unit of gameId; otherwise it opens login and shows
        // the processing text until the result comes back.
        payHandler = () -> {
            if (fortressBean != null) {
                if (!org.apache.commons.lang3.StringUtils.isEmpty(mcBoxKey) && CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing()) {
                    PayUtils.consumeItemAsync(mcBoxKey, gameId, 1, PayUtils.payCode, payCallback);
                    EventReporter2.reportHeroRuleBuyClick("hero_rule_buy_click");
                } else {
                    startActivityForResult(new Intent(this, LoginActivity.class), PayUtils.privilegeCode);
                    refreshPayState(false);
                }
            }
        };
    }

    /**
     * Wires the page controls. GameSession.startCount is set to 0 for a normal play and to 2 when
     * a privilege is used or created; the HostState handler relies on the value 2 to mark the
     * privilege as spent.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(view -> finish());

        playText.setOnClickListener(view -> {
            Intent intent = new Intent(this, CreateWatchFortActivity.class);
            GameSession.startCount = 0;
            startActivity(intent);
        });

        // A click with no bean does nothing; otherwise it reports, then shows the unlock dialog
        // when logged in or opens login when not.
        buyText.setOnClickListener(view -> {
            if (fortressBean != null) {
                EventReporter2.reportPayMiniGameUnlockButtonClick("payminigame_unlockbutton_click", "login", isLoggedIn() ? "_swbl_login" : "_swbl_notLogin");
                if (!org.apache.commons.lang3.StringUtils.isEmpty(mcBoxKey) && CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing()) {
                    showBuyDialog();
                } else {
                    startActivityForResult(new Intent(this, LoginActivity.class), PayUtils.privilegeCode);
                    refreshPayState(false);
                }
            }
        });

        // A claim click when logged in calls startPayRequest with id 1, which, unlike the id 0
        // read, asks the server for the privilege. Success opens the time-limited dialog in mode 1
        // and shows the use text. No-more opens it in mode 2 and keeps the get text.
        // Already-involved shows only that text. Any other outcome keeps the get text. A click
        // when not logged in goes to login.
        getPrivilegeText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (!org.apache.commons.lang3.StringUtils.isEmpty(mcBoxKey) && CoreStatus.isCoreReadyFor(FortressDefenderRuleActivity.this) && !CoreStatus.isCoreSyncing()) {
                    EventReporter2.reportLimitedPrivilegeButtonClick("Limitedprivilegebutton_click");
                    // Shared by both dialog modes: create starts the game with startCount 2, and
                    // buy opens the regular unlock dialog with limitedBuyPending set so the
                    // success path sends the limited-privilege event.
                    final WarOfVocationRuleActivity.PrivilegeDialogCallback privilegeDialogCallback = new WarOfVocationRuleActivity.PrivilegeDialogCallback() {
                        @Override
                        public void onCreateClick(TimeLimitedPrivilegeDialog dialog) {
                            EventReporter2.reportLimitedPrivilegeCreateBoh("Limitedprivilege_createboh");
                            Intent intent = new Intent(FortressDefenderRuleActivity.this, CreateWatchFortActivity.class);
                            GameSession.startCount = 2;
                            startActivity(intent);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onBuyClick(TimeLimitedPrivilegeDialog dialog) {
                            if (fortressBean != null) {
                                EventReporter2.reportLimitedPrivilegeBuyBoh("Limitedprivilege_buyboh");
                                limitedBuyPending = true;
                                showBuyDialog();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    };

                    startPayRequest(1, new WarOfVocationRuleActivity.PrivilegeStatusCallback() {
                        @Override
                        public void onLoading() {
                            privilegeProcessText.setVisibility(View.VISIBLE);
                            getPrivilegeText.setVisibility(View.GONE);
                            usePrivilegeText.setVisibility(View.GONE);
                            alreadyInvolvedText.setVisibility(View.GONE);
                        }

                        @Override
                        public void onActivitySuccess(MiniGameGetActivityRsp result) {
                            // Keeps the server's privilege flag from the nested data; every other
                            // outcome resets it to false.
                            privilegeFlag = result.getActivityInfo().getData().isPrivilege();
                            new TimeLimitedPrivilegeDialog(
                                    FortressDefenderRuleActivity.this,
                                    1,
                                    10,
                                    R.style.NormalDialogStyle,
                                    privilegeDialogCallback).show();
                            usePrivilegeText.setVisibility(View.VISIBLE);
                            privilegeProcessText.setVisibility(View.GONE);
                            getPrivilegeText.setVisibility(View.GONE);
                            alreadyInvolvedText.setVisibility(View.GONE);

                            EventReporter2.reportLimitedPrivilegeGet("Limitedprivilege_getprivilege");
                        }

                        @Override
                        public void onAlreadyInvolved() {
                            privilegeFlag = false;
                            usePrivilegeText.setVisibility(View.GONE);
                            privilegeProcessText.setVisibility(View.GONE);
                            getPrivilegeText.setVisibility(View.GONE);
                            alreadyInvolvedText.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onNoMorePrivilege() {
                            privilegeFlag = false;
                            new TimeLimitedPrivilegeDialog(
                                    FortressDefenderRuleActivity.this,
                                    2,
                                    10,
                                    R.style.NormalDialogStyle,
                                    privilegeDialogCallback).show();
                            usePrivilegeText.setVisibility(View.GONE);
                            privilegeProcessText.setVisibility(View.GONE);
                            getPrivilegeText.setVisibility(View.VISIBLE);
                            alreadyInvolvedText.setVisibility(View.GONE);
                            EventReporter2.reportLimitedPrivilegeNoMore("Limitedprivilege_nomoreprivilege");
                        }

                        @Override
                        public void onPrivilegeAvailable() {
                            privilegeFlag = false;
                            usePrivilegeText.setVisibility(View.GONE);
                            privilegeProcessText.setVisibility(View.GONE);
                            getPrivilegeText.setVisibility(View.VISIBLE);
                            alreadyInvolvedText.setVisibility(View.GONE);
                        }

                        @Override
                        public void onDefaultState() {
                            privilegeFlag = false;
                            usePrivilegeText.setVisibility(View.GONE);
                            privilegeProcessText.setVisibility(View.GONE);
                            getPrivilegeText.setVisibility(View.VISIBLE);
                            alreadyInvolvedText.setVisibility(View.GONE);
                        }
                    });
                } else {
                    Intent intent = new Intent(FortressDefenderRuleActivity.this, LoginActivity.class);
                    startActivityForResult(intent, PayUtils.privilegeCode);
                }
            }
        });

        // Starts the game in privilege mode; startCount 2 is what lets the HostState event switch
        // this page to already-involved.
        usePrivilegeText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                EventReporter2.reportUsePrivilegeButtonClick("Useprivilegebutton_click");
                Intent intent = new Intent(FortressDefenderRuleActivity.this, CreateWatchFortActivity.class);
                GameSession.startCount = 2;
                startActivity(intent);
            }
        });

        // Opens the gameplay video in the in-app web view with a fixed title; any exception from
        // starting it is printed and swallowed.
        videoLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                try {
                    Intent intent = new Intent(FortressDefenderRuleActivity.this, WebViewActivity.class);
                    intent.putExtra("rawUrl", "http://video.example/page/mconline/videoPage.do?vName=CvCHwyWfFnQ");
                    intent.putExtra("title", "Fortress Defender Video");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Closes the unlock dialog only if one exists and is on screen, so every pay outcome can call
     * it unconditionally.
     */
    private void dismissPayDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * Needs a non-null fortressBean and a payHandler from initPayCallback. Each call builds a new
     * dialog and replaces payDialog. The price is truncated to an int before display; for example,
     * 12.9 is shown as "12".
     */
    final void showBuyDialog() {
        payDialog = new MiniGameUnlockDialog(this, R.style.NormalDialogStyle, payHandler);
        payDialog.setNameText(fortressBean.getGoogleName()).setPriceText((int) fortressBean.getPrice() + "").show();
    }

    /**
     * Switches to the purchased state: play visible and both buy controls hidden.
     */
    private void refreshUserState() {
        SubscriptionUtils.runAsync(() -> {
            playText.setVisibility(View.VISIBLE);
            buyText.setVisibility(View.GONE);
            buyProcessingText.setVisibility(View.GONE);
        });
    }

    /**
     * Logged in means a non-empty cookie key, a core that is ready for this context, and no sync
     * in progress; the same three checks are repeated inline in the click handlers.
     */
    final boolean isLoggedIn() {
        return !org.apache.commons.lang3.StringUtils.isEmpty(mcBoxKey)
                && CoreStatus.isCoreReadyFor(this)
                && !CoreStatus.isCoreSyncing();
    }

    /**
     * When a game started in privilege mode (startCount 2) reports host state and its mode is 10,
     * the privilege counts as used, so only the already-involved text stays visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameHost.HostState event) {
        if (GameSession.startCount == 2 && GameSession.getGameInfo().getGameMode() == 10) {
            usePrivilegeText.setVisibility(View.GONE);
            privilegeProcessText.setVisibility(View.GONE);
            getPrivilegeText.setVisibility(View.GONE);
            alreadyInvolvedText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sticky, so a connection event posted before registration is still delivered. The handler
     * only acts on forced events that follow a successful login or a start-list entry. It
     * refetches privilege and activity data, then rereads the cookie key.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ServerConnector.ConnectionStateEvent event) {
        if (event.forced && (loggedInFromLogin || getIntent().hasExtra("IsComeFromStart"))) {
            loadPrivilegeData();
            loadActivityState();
            if (ServerApi.loadSavedCookies() != null) {
                mcBoxKey = ServerApi.loadSavedCookies().get("mcboxkey");
            } else {
                mcBoxKey = "";
            }
        }
    }
}
