/*
 * Runs the rules screen for a mini game whose privilege can be owned, bought or claimed for a
 * limited time, and switches its play, buy and claim views to match. onCreate takes the item from
 * the "heroBean" extra or fetches it, reads the box key from saved cookies, then builds the pay
 * callbacks, views and SDK listener before it asks the server for the activity state. A purchase
 * runs either through the unlock dialog, which consumes balance via PayUtils.consumeItemAsync, or
 * through the SDK listener, whose onCancel starts polling the order until onPaid, onError or the
 * ninth query. The callbacks share privilegeData, mcBoxKey, isLimitedPrivilegeBuy and the polling
 * subscription, and initSdkPay must run before registerListeners.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import rx.Subscription;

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
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOQueryOrderResp;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGameGetActivityRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGamePrivilegeRsp;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.GoogleSMSPayWebView;
import com.mivelin.multiplayermaster.ui.WebViewActivity;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.ui.dialog.MiniGameRechargeDialog;
import com.mivelin.multiplayermaster.ui.dialog.MiniGameUnlockDialog;
import com.mivelin.multiplayermaster.ui.dialog.TimeLimitedPrivilegeDialog;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.AppPrefs;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.pay.PayUtils;
import com.mivelin.multiplayermaster.utils.pay.PaymentCallbackBase;
import com.mivelin.multiplayermaster.view.McTextView;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WarOfVocationRuleActivity extends BaseActivity {

    /**
     * Value that payType takes after a 6503/6506 activity result, so that a successful consume is
     * reported as "_success_charge" rather than "__success_enough".
     */
    private static String RECHARGE_TYPE = "recharge";

    /**
     * Item with game mode 9. It comes from the "heroBean" extra or from queryPrivileges and stays
     * null until one of them supplies it. The buy paths check it for null before opening the pay
     * dialog.
     */
    MiniGamePrivilegeRsp.DataBean privilegeData = null;
    /**
     * Value of the "mcboxkey" cookie, or empty when no cookies are saved. An empty key makes
     * isReadyToPay false, so the buy and claim paths send the user to login instead.
     */
    String mcBoxKey = "";
    /**
     * Static, so it keeps the last id set by any instance. It is the item id passed to
     * consumeItemAsync with a quantity of 1.
     */
    public static int currentHeroId = 1;

    private Button backButton;
    McTextView playButton;
    private RelativeLayout videoLayout;
    McTextView buyButton;
    McTextView buyProcessingView;
    private McTextView getPrivilegeView;
    private McTextView usePrivilegeView;
    private McTextView privilegeProcessView;
    private McTextView alreadyInvolvedView;
    RelativeLayout getPrivilegeLayout;
    private int retryLimit = 2;
    private int displayMode = 1;
    private int refreshState = 0;
    /**
     * Counts order queries in the current polling run. It is reset to 0 on the ninth tick and in
     * stopPolling.
     */
    int pollAttempts = 0;

    /**
     * Order-polling subscription. It is non-null only while startPolling's timer runs and is
     * cleared by stopPolling and onDestroy.
     */
    private Subscription subscription = null;
    private PaymentCallbackBase sdkPayListener;
    private MiniGameUnlockDialog payDialog;
    private PayUtils.ConsumeCallback payCallback;
    private MiniGameUnlockDialog.UnlockCallback payDialogListener;
    /**
     * Set when the buy starts from the time-limited dialog, so a later success also sends the
     * limited-privilege report. Every success, failure and cancel path clears it.
     */
    boolean isLimitedPrivilegeBuy = false;
    private boolean hasPrivilege = false;


    private String tempText = "";

    /**
     * Stays empty unless onActivityResult sees the recharge result pair. It is compared only in
     * the consume success callback.
     */
    private String payType = "";
    /**
     * Set only when LoginActivity returns RESULT_OK for privilegeCode. It lets the forced
     * connection event reload data for this screen.
     */
    private boolean loggedInFromLogin = false;


    /**
     * The order of the steps matters. initSdkPay must precede sdkPayListener.registerListeners or
     * that call dereferences null. initViews must precede queryActivityStatus, because
     * fetchActivityStatus calls onLoading at once, and onLoading touches the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_war_of_vcocation_rule);


        // Needed for the two @Subscribe handlers below; onDestroy unregisters it.
        EventBusUtils.registerSubscriber(this);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // Both the bundle and the extra must be present. Otherwise privilegeData stays null
            // until queryPrivileges fills it.
            if (bundle != null && getIntent().hasExtra("heroBean")) {
                privilegeData = (MiniGamePrivilegeRsp.DataBean) bundle.getSerializable("heroBean");
                // Keeps the static hero id in step with the passed item, so the consume call
                // unlocks this item.
                currentHeroId = Integer.valueOf(privilegeData.getId());
            }

            // Screens opened with this flag do not trust a passed item. They report the entry and
            // fetch the privilege list, and queryPrivileges then replaces privilegeData with the
            // mode-9 entry.
            if (getIntent().hasExtra("IsComeFromStart")) {
                EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "from_zydld", "_zydldlist");
                queryPrivileges();
            }
        }
        // If the cookie map exists but has no "mcboxkey" entry, the key is whatever get returns
        // for it, not the empty string.
        if (ServerApi.loadSavedCookies() != null) {
            mcBoxKey = ServerApi.loadSavedCookies().get("mcboxkey");
        } else mcBoxKey = "";
        // Gives PayUtils.payCode a value before any consume call passes it along.
        if (StringUtils.isEmpty(PayUtils.getPayCode())) {
            PayUtils.payCode = PayUtils.emptyValue;
        }
        initPayCallbacks();
        initViews();
        initSdkPay();
        queryActivityStatus();
        sdkPayListener.registerListeners();
        // Reports whether the user could pay right now, using the same three checks as
        // isReadyToPay.
        EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "login", isReadyToPay() ? "_zydld_login" : "_zydld_notLogin");
    }

    /**
     * Builds the two listeners for the balance purchase. payDialogListener reacts to the confirm
     * in the unlock dialog and calls consumeItemAsync, and payCallback receives that call's
     * outcome.
     */
    private void initPayCallbacks() {
        payCallback = new PayUtils.ConsumeCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_success), Toast.LENGTH_SHORT);
                hideBuyView();
                setResult(PayUtils.privilegeErrorCode);
                EventReporter2.reportDetailPageBuyBohSuccess("DetailPage_buyboh_success");
                if (isLimitedPrivilegeBuy) {
                    EventReporter2.reportLimitedPrivilegeBuyBohSuccess("Limitedprivilege_buyboh_success");
                    isLimitedPrivilegeBuy = false;
                }
                getPrivilegeLayout.setVisibility(View.GONE);
                dismissPayDialog();
                // Only logs the new balance; nothing on screen shows it.
                queryBalance(mcBoxKey);
                // privilegeData is non-null here, because onUnlock only starts the consume after
                // checking it.
                EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "name", "_" + privilegeData.getGoogleName());
                EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "price", "_" + privilegeData.getPrice());
                // The type report tells a sale made after a recharge from one paid from the
                // existing balance.
                if (payType.equals(RECHARGE_TYPE)) {
                    EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "type", "_success_charge");
                } else
                    EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "type", "__success_enough");
            }

            @Override
            public void onRetry(int i) {
                Logger.d("devlog pay consume onCharge");
                dismissPayDialog();
                new MiniGameRechargeDialog(WarOfVocationRuleActivity.this, R.style.NormalDialogStyle).show();
            }

            @Override
            public void onFailure() {
                ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_error), Toast.LENGTH_SHORT);
                Logger.d("devlog pay consume onError");
                dismissPayDialog();
            }
        };

        payDialogListener = new MiniGameUnlockDialog.UnlockCallback() {
            // The readiness checks run again at confirm time, because login or sync state can
            // change while the dialog is open. When they fail, login starts with privilegeCode,
            // and the buy button is swapped for the processing view until onActivityResult or a
            // reload restores it.
            @Override
            public void onUnlock() {
                if (privilegeData != null) {
                    if (!StringUtils.isEmpty(mcBoxKey) && CoreStatus.isCoreReadyFor(WarOfVocationRuleActivity.this) && !CoreStatus.isCoreSyncing()) {
                        PayUtils.consumeItemAsync(mcBoxKey, currentHeroId, 1, PayUtils.payCode, payCallback);
                        EventReporter2.reportHeroRuleBuyClick("hero_rule_buy_click");
                    } else {
                        Intent intent = new Intent(WarOfVocationRuleActivity.this, LoginActivity.class);
                        startActivityForResult(intent, PayUtils.privilegeCode);
                        updateBuyButtonState(false);
                    }
                }
            }
        };
    }

    /**
     * Does nothing when no dialog was ever built or it is already closed, so every pay outcome can
     * call it.
     */
    private void dismissPayDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    /**
     * Builds a new dialog each time and replaces the previous reference. The int cast drops the
     * fraction, so a price of 9.9 shows as "9". Callers must have checked privilegeData for null
     * first.
     */
    final void showPayDialog() {
        payDialog = new MiniGameUnlockDialog(WarOfVocationRuleActivity.this, R.style.NormalDialogStyle, payDialogListener);
        payDialog.setNameText(privilegeData.getGoogleName()).setPriceText("" + (int) privilegeData.getPrice()).show();
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.mm_tiny_vocation_backBt);
        playButton = (McTextView) findViewById(R.id.mm_tiny_vocation_play);
        videoLayout = (RelativeLayout) findViewById(R.id.mm_tiny_vocation_videorl);
        buyButton = (McTextView) findViewById(R.id.mm_tiny_vocation_buy);
        buyProcessingView = (McTextView) findViewById(R.id.mm_tiny_vocation_buy_processing);
        getPrivilegeView = (McTextView) findViewById(R.id.mm_tiny_get_privilege_iv);
        usePrivilegeView = (McTextView) findViewById(R.id.mm_tiny_use_privilege_iv);
        privilegeProcessView = (McTextView) findViewById(R.id.mm_tiny_privilege_process_iv);
        alreadyInvolvedView = (McTextView) findViewById(R.id.mm_tiny_privilege_alreadyInvolved_iv);

        getPrivilegeLayout = (RelativeLayout) findViewById(R.id.mm_tiny_get_privilege_rl);
        // Owned item: play is shown and buy hidden. The claim layout is hidden only when the core
        // is ready and not syncing. Not owned: play is hidden and the buy button keeps its layout
        // visibility.
        if (privilegeData != null && privilegeData.isPrivilege()) {
            playButton.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
            buyProcessingView.setVisibility(View.GONE);
            if (CoreStatus.isCoreReadyFor(this) && (!CoreStatus.isCoreSyncing())) {
                getPrivilegeLayout.setVisibility(View.GONE);
            } else {
                getPrivilegeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            playButton.setVisibility(View.GONE);
            buyProcessingView.setVisibility(View.GONE);
            getPrivilegeLayout.setVisibility(View.VISIBLE);
        }

        initListeners();
        // The use and processing views stay hidden until an activity-status reply chooses one of
        // them.
        usePrivilegeView.setVisibility(View.GONE);
        privilegeProcessView.setVisibility(View.GONE);

    }

    /**
     * Wires all click handlers. startCount is set before each game launch so that the HostState
     * handler can tell a privilege start (1) from a normal one (0).
     */
    private void initListeners() {
        backButton.setOnClickListener(view -> finish());
        // The play button is shown only for an owned item, so startCount 0 marks a normal, paid
        // start.
        playButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, CreateWarOfVocationActivity.class);
            GameSession.startCount = 0;
            startActivity(intent);
            EventReporter2.reportHeroRulePlay("hero_rule_play");
            EventReporter2.reportHeroRulePlayClick("hero_rule_play_click");
        });
        buyButton.setOnClickListener(view -> {
            // The click is ignored until an item is known. A user who is ready gets the unlock
            // dialog; anyone else is sent to login.
            if (privilegeData != null) {
                EventReporter2.reportPayMiniGameUnlockButtonClick("payminigame_unlockbutton_click", "login", isReadyToPay() ? "_zydld_login" : "_zydld_notLogin");
                if (!StringUtils.isEmpty(mcBoxKey) && CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing()) {
                    showPayDialog();
                    EventReporter2.reportHeroRuleBuyClick("hero_rule_buy_click");
                } else {
                    startActivityForResult(new Intent(this, LoginActivity.class), PayUtils.privilegeCode);
                    updateBuyButtonState(false);
                }
            }
        });
        getPrivilegeView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // Claiming needs the same readiness as paying. Otherwise login starts, but the buy
                // button's state is left unchanged.
                if (!StringUtils.isEmpty(mcBoxKey) && CoreStatus.isCoreReadyFor(WarOfVocationRuleActivity.this) && !CoreStatus.isCoreSyncing()) {
                    EventReporter2.reportLimitedPrivilegeButtonClick("Limitedprivilegebutton_click");
                    // Handlers for the time-limited dialog's two buttons. "Create" starts the game
                    // with startCount 1, and "buy" opens the pay dialog flagged as a
                    // limited-privilege purchase.
                    PrivilegeDialogCallback callback = new PrivilegeDialogCallback() {
                        @Override
                        public void onCreateClick(TimeLimitedPrivilegeDialog dialog) {
                            EventReporter2.reportLimitedPrivilegeCreateBoh("Limitedprivilege_createboh");
                            Intent intent = new Intent(WarOfVocationRuleActivity.this, CreateWarOfVocationActivity.class);
                            GameSession.startCount = 1;
                            startActivity(intent);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onBuyClick(TimeLimitedPrivilegeDialog dialog) {
                            if (privilegeData != null) {
                                EventReporter2.reportLimitedPrivilegeBuyBoh("Limitedprivilege_buyboh");
                                isLimitedPrivilegeBuy = true;
                                showPayDialog();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    };

                    // Asks for activity state with 1 as the hero argument, while the screen's
                    // initial query passes 0. Unlike queryActivityStatus, these handlers also open
                    // the dialog, send reports and record hasPrivilege.
                    fetchActivityStatus(1, new PrivilegeStatusCallback() {
                        @Override
                        public void onLoading() {
                            privilegeProcessView.setVisibility(View.VISIBLE);
                            getPrivilegeView.setVisibility(View.GONE);
                            usePrivilegeView.setVisibility(View.GONE);
                            alreadyInvolvedView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onActivitySuccess(MiniGameGetActivityRsp rsp) {
                            // Reached only for activity code 200, which also switches the view to
                            // "use privilege".
                            hasPrivilege = rsp.getActivityInfo().getData().isPrivilege();
                            new TimeLimitedPrivilegeDialog(WarOfVocationRuleActivity.this, 1, 9, R.style.NormalDialogStyle, callback).show();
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
                            new TimeLimitedPrivilegeDialog(WarOfVocationRuleActivity.this, 2, 9, R.style.NormalDialogStyle, callback).show();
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
                } else {
                    Intent intent = new Intent(WarOfVocationRuleActivity.this, LoginActivity.class);
                    startActivityForResult(intent, PayUtils.privilegeCode);
                }
            }
        });
        // Starts the game as a privilege start (startCount 1), so the HostState handler later
        // shows the already-involved view.
        usePrivilegeView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                EventReporter2.reportUsePrivilegeButtonClick("Useprivilegebutton_click");
                Intent intent = new Intent(WarOfVocationRuleActivity.this, CreateWarOfVocationActivity.class);
                GameSession.startCount = 1;
                startActivity(intent);
            }
        });

        videoLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // Any exception from launching the web view is printed and otherwise ignored.
                try {
                    Intent intent = new Intent(WarOfVocationRuleActivity.this, WebViewActivity.class);
                    intent.putExtra("rawUrl", "http://admin.videohost.example/page/videoPage.do?vName=nbXwpVxX0LQ");
                    intent.putExtra("title", "Brawl of Heros Video");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The SDK payment listener. It is registered in onCreate and again on each onResume.
     */
    private void initSdkPay() {
        sdkPayListener = new PaymentCallbackBase() {
            @Override
            public void onStart() {
                EventReporter2.reportHeroGooglePay("hero_google_pay");
            }

            @Override
            public void onErrorCode(int i) {
                EventReporter2.reportHeroSdkChannelError("hero_pay_channel_error_", "" + i);
            }

            @Override
            public void onOrderCreated(String s) {
                ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_success), Toast.LENGTH_LONG);
                Logger.d("devlog pay 支付成功" );
                setResult(PayUtils.privilegeErrorCode);
                getPrivilegeLayout.setVisibility(View.GONE);
                EventReporter2.reportHeroSdkPayResultError("sdk_pay_result_success_", "success");
            }

            @Override
            public void onOrderFailed(String s, int i, String s1) {
                isLimitedPrivilegeBuy = false;
                EventReporter2.reportHeroSdkPayResultError("sdk_pay_result_error_", "" + i);
                ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_error), Toast.LENGTH_LONG);
                if (i == -10005) {
                    ToastUtils.showText(getResources().getString(R.string.mm_pay_connect_google_err), Toast.LENGTH_SHORT);
                    EventReporter2.reportPayEventFaultCode("payevent_fault_code", "401");
                    EventReporter2.reportHeroNoGoogleServer("hero_has_not_google_server");
                } else if (i == -10006) {
                    EventReporter2.reportPayEventFaultCode("payevent_fault_code", "402");
                    ToastUtils.showText(getResources().getString(R.string.mm_pay_incomplete_order), Toast.LENGTH_SHORT);
                } else if (i == -10000) {
                    EventReporter2.reportPayEventFaultCode("payevent_fault_code", "301");
                } else if (i == -10003) {
                    EventReporter2.reportPayEventFaultCode("payevent_fault_code", "403");
                } else {
                    EventReporter2.reportPayEventFaultCode("payevent_fault_code", "302");
                }
                try {
                    // The help web view opens only while the pref flag is unset and then sets the
                    // flag, so it appears at most once. Exceptions are swallowed so that the buy
                    // button is still restored below.
                    if (!AppPrefs.isFirstProblemWebView(WarOfVocationRuleActivity.this)) {
                        Intent intent = new Intent(WarOfVocationRuleActivity.this, GoogleSMSPayWebView.class);
                        startActivity(intent);
                        AppPrefs.setFirstProblemWebView(WarOfVocationRuleActivity.this, true);
                    }
                } catch (Exception e) {

                }
                updateBuyButtonState(true);
                Logger.d("devlog pay 支付失败，错误消息: " + s1 + "    id : " + s + "   errorcode : " + i);
            }

            @Override
            public void onOrderSuccess(String s, String s1, String s2) {
                EventReporter2.reportGooglePayMobileSuccess("google_pay_mobile_success");
            }

            @Override
            public void onQueryDone() {
            }

            @Override
            public void onCancel(String s) {
                ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_processing), Toast.LENGTH_LONG);
                Logger.d("devlog pay 支付进行中");
                startPayPolling(s);
            }

            @Override
            public void onLogError(String s) {
                isLimitedPrivilegeBuy = false;
                ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_cancel), Toast.LENGTH_LONG);
                Logger.d("devlog pay 支付取消");
                try {
                    if (!AppPrefs.isFirstProblemWebView(WarOfVocationRuleActivity.this)) {
                        Intent intent = new Intent(WarOfVocationRuleActivity.this, GoogleSMSPayWebView.class);
                        startActivity(intent);
                        AppPrefs.setFirstProblemWebView(WarOfVocationRuleActivity.this, true);
                    }
                } catch (Exception e) {

                }
                updateBuyButtonState(true);
                EventReporter2.reportHeroSdkPayResultError("sdk_pay_result_cancel_", "cancel");
            }
        };
    }
  

    /**
     * True only when a box key exists and the core is ready and not syncing. With an empty key it
     * is false, whatever the core state.
     */
    final boolean isReadyToPay() {
        return !StringUtils.isEmpty(mcBoxKey) && CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing();
    }

    /**
     * Shows the loading dialog, then queries the order on each timer tick. onPaid and onError end
     * polling, and onPending does nothing, so the next tick simply queries again.
     */
    private void startPayPolling(String orderId) {
        showLoading();
        PayUtils.OrderQueryCallback orderCallback = new PayUtils.OrderQueryCallback() {
            @Override
            public void onPaid(BaseOQueryOrderResp resp) {
                onPayFinished();
                Logger.d("devlog pay result");
                EventReporter2.reportHeroesPaySuccess("heroes_pay_success");
                EventReporter2.reportHeroUnlockSuccess("hero_unlock_success");
                EventReporter2.reportDetailPageBuyBohSuccess("DetailPage_buyboh_success");
                if (isLimitedPrivilegeBuy) {
                    EventReporter2.reportLimitedPrivilegeBuyBohSuccess("Limitedprivilege_buyboh_success");
                    isLimitedPrivilegeBuy = false;
                }
                // View changes from callbacks in this class go through SubscriptionUtils.runAsync,
                // since ticks here are observed on the io scheduler.
                SubscriptionUtils.runAsync(() -> getPrivilegeLayout.setVisibility(View.GONE));
            }

            @Override
            public void onPending(BaseOQueryOrderResp resp) {

            }

            @Override
            public void onError(BaseOQueryOrderResp resp) {
                isLimitedPrivilegeBuy = false;
                // A failed order stops polling. It also shows the buy button again in place of the
                // processing view.
                stopPolling();
                updateBuyButtonState(true);
                EventReporter2.reportHeroesPayFail("heroes_pay_fail");
                EventReporter2.reportHeroUnlockFail("hero_unlock_fail");
            }
        };
        // Queries the order every 3 seconds and gives up after the ninth query
        subscription = SubscriptionUtils.timer(3L, TimeUnit.SECONDS).onBackpressureDrop().take(10).observeOn(rx.schedulers.Schedulers.io()).subscribe(tick -> {
            pollAttempts++;
            PayUtils.queryOrderResult(mcBoxKey, orderId, orderCallback);
            if (pollAttempts == 9) {
                pollAttempts = 0;
                stopPolling();
            }
        });
    }

    /**
     * Can be called more than once: onPaid, onError and the ninth tick may all reach it. Later
     * calls only hide the loading dialog again and reset the counter.
     */
    final void stopPolling() {
        hideLoading();
        pollAttempts = 0;
        if (subscription != null) {
            SubscriptionUtils.unsubscribeQuietly(subscription);
            subscription = null;
        }
    }

    /**
     * true shows buy and hides processing; false does the reverse. The two views are never shown
     * together.
     */
    private void updateBuyButtonState(boolean enable) {
        SubscriptionUtils.runAsync(() -> {
            if (enable) {
                buyButton.setVisibility(View.VISIBLE);
                buyProcessingView.setVisibility(View.GONE);
            } else {
                buyButton.setVisibility(View.GONE);
                buyProcessingView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Stops polling before the buy views are hidden. setResult then tells the caller the privilege
     * changed.
     */
    final void onPayFinished() {
        stopPolling();
        hideBuyView();
        setResult(PayUtils.privilegeErrorCode);
    }

    /**
     * Any exception from showing the dialog is ignored, as it is in hideLoading.
     */
    private void showLoading() {
        SubscriptionUtils.runAsync(() -> {
            try {
                LoadingDialog.show(this, "", null);
            } catch (Exception e) {

            }
        });
    }

    private void hideLoading() {
        SubscriptionUtils.runAsync(() -> {
            try {
                LoadingDialog.dismiss();
            } catch (Exception e) {

            }
        });
    }

    private void hideBuyView() {
        SubscriptionUtils.runAsync(() -> {
            playButton.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
            buyProcessingView.setVisibility(View.GONE);
        });
    }

    /**
     * Skipped when not ready. The result is only logged.
     */
    private void queryBalance(String boxKey) {
        if (isReadyToPay()) {
            PayUtils.queryBalance(boxKey, new PayUtils.BalanceCallback() {
                @Override
                public void onFailure() {
                    Logger.d("devlog pay balance : error");
                }

                @Override
                public void onSuccess(int i) {
                    Logger.d("devlog pay balance : " + i);
                }
            });
        }
    }

    /**
     * The privilege list replaces privilegeData with its game-mode-9 entry; if several match, the
     * last one wins. If none match, the earlier value stays. A failure changes nothing.
     */
    private void queryPrivileges() {
        Logger.d("devlog (int) UserManager.getInstance().getUserId() : " + (int) UserManager.getInstance().getUserId());
        addSubscription(PayUtils.queryPrivilege(new PayUtils.PrivilegeCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(MiniGamePrivilegeRsp miniGamePrivilegeRsp) {
                Logger.d("devlog tiny privilege code : " + miniGamePrivilegeRsp.code);
                for (int i = 0; i < miniGamePrivilegeRsp.getData().size(); i++) {
                    Logger.d("devlog tiny privilege : gameMode : " + miniGamePrivilegeRsp.getData().get(i).getGameMode()
                            + "   privilege : " + miniGamePrivilegeRsp.getData().get(i).isPrivilege()
                            + "   price : " + miniGamePrivilegeRsp.getData().get(i).getPrice()
                            + "   discount : " + miniGamePrivilegeRsp.getData().get(i).getDiscount());
                    if (miniGamePrivilegeRsp.getData().get(i).getGameMode() == Integer.valueOf("9")) {
                        privilegeData = miniGamePrivilegeRsp.getData().get(i);
                        if (miniGamePrivilegeRsp.getData().get(i).isPrivilege()) {
                            setResult(PayUtils.privilegeErrorCode);
                        }
                    }
                }

                // Unlike initViews, this hides the claim layout whenever the item is owned, and
                // shows the buy button when it is not.
                if (privilegeData != null && privilegeData.isPrivilege()) {
                    playButton.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.GONE);
                    buyProcessingView.setVisibility(View.GONE);
                    getPrivilegeLayout.setVisibility(View.GONE);
                } else {
                    playButton.setVisibility(View.GONE);
                    buyProcessingView.setVisibility(View.GONE);
                    buyButton.setVisibility(View.VISIBLE);
                    getPrivilegeLayout.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    /**
     * Does nothing when not ready to pay: not even onLoading runs, so the views keep their current
     * state. The server tag is cut at the first "_", so "eu_2" sends "eu".
     */
    private void fetchActivityStatus(int hero, PrivilegeStatusCallback callback) {
        if (isReadyToPay()) {
            callback.onLoading();
            addSubscription(ServerConnector.getActivity((int) UserManager.getInstance().getUserId(), 1, ShareConfig.getServerNameTag().split("_")[0], hero,
                    (MiniGameGetActivityRsp rsp) -> {
                        // A reply that is null, has a top-level code other than 200, or has an
                        // activity code outside the four handled ones falls back to
                        // onDefaultState, as does a transport error.
                        if (rsp != null && rsp.code == 200) {
                            // Activity codes: -303 privilege available, -302 none left, -301
                            // already involved, 200 claimed or active.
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
                    (String s, String s1) -> callback.onDefaultState()));
        }
    }

    /**
     * Same status mapping as the claim click, with 0 as the hero argument. It only switches views:
     * no dialogs, no reports, no hasPrivilege updates.
     */
    private void queryActivityStatus() {
        fetchActivityStatus(0, new PrivilegeStatusCallback() {
            @Override
            public void onLoading() {
                privilegeProcessView.setVisibility(View.VISIBLE);
                getPrivilegeView.setVisibility(View.GONE);
                usePrivilegeView.setVisibility(View.GONE);
                alreadyInvolvedView.setVisibility(View.GONE);
            }

            @Override
            public void onActivitySuccess(MiniGameGetActivityRsp rsp) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            com.belnevik.sdk.kpayinternational.util.KPayResultHandler.handleActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {

        }
        try {
            if (requestCode == PayUtils.privilegeCode && resultCode == RESULT_OK) {
                Logger.d("devlog pay result code : " + requestCode);
                loggedInFromLogin = true;
                EventReporter2.reportPayMiniGameLogin("payminigame_login", "login", "_zydld_login");
            } else if (requestCode == PayUtils.privilegeCode && resultCode != RESULT_OK) {
                Logger.d("devlog pay result code : " + requestCode);
                EventReporter2.reportPayMiniGameLogin("payminigame_login", "login", "_zydld_notLogin");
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
            // Only this request and result pair marks the purchase as a recharge for the success
            // report.
            if (requestCode == 6503 && resultCode == 6506) {
                payType = RECHARGE_TYPE;
            }
        } catch (Exception e) {

        }


    }

    // A game of mode 9 started with the privilege: show the already-involved state.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameHost.HostState hostState) {
        // startCount 0, set by the play button, leaves the views alone, whatever the host state.
        if (GameSession.startCount == 1 && GameSession.getGameInfo().getGameMode() == 9) {
            usePrivilegeView.setVisibility(View.GONE);
            privilegeProcessView.setVisibility(View.GONE);
            getPrivilegeView.setVisibility(View.GONE);
            alreadyInvolvedView.setVisibility(View.VISIBLE);

        }
    }

    // Reloads privileges, activity state and the box key after a login on this screen.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerConnector.ConnectionStateEvent event) {
        // Reloads are also done for screens opened with IsComeFromStart. The box key is read
        // again, so later pay and status calls use the new login.
        if (event.forced && (loggedInFromLogin || getIntent().hasExtra("IsComeFromStart"))) {
            queryPrivileges();
            queryActivityStatus();
            if (ServerApi.loadSavedCookies() != null) {
                mcBoxKey = ServerApi.loadSavedCookies().get("mcboxkey");
            } else mcBoxKey = "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterSubscriber(this);
        try {
            if (subscription != null) {
                SubscriptionUtils.unsubscribeQuietly(subscription);
                subscription = null;
            }
            LoadingDialog.dismiss();
        } catch (Exception e) {

        }
    }



    @Override
    protected void onResume() {
        // Registers the SDK listeners again on every resume, not only in onCreate.
        super.onResume();
        sdkPayListener.registerListeners();
    }

    /**
     * Handed to TimeLimitedPrivilegeDialog. Each method receives the dialog so the handler can
     * dismiss it after acting.
     */
    public interface PrivilegeDialogCallback {
        void onCreateClick(TimeLimitedPrivilegeDialog dialog);
        void onBuyClick(TimeLimitedPrivilegeDialog dialog);
    }

    /**
     * onLoading runs before the request. A reply or a transport error is then routed to one of the
     * five result methods.
     */
    public interface PrivilegeStatusCallback {
        void onLoading();
        void onActivitySuccess(MiniGameGetActivityRsp rsp);
        void onAlreadyInvolved();
        void onNoMorePrivilege();
        void onPrivilegeAvailable();
        void onDefaultState();
    }

}
