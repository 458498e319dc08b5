/*
 * Shows the rules screen for a paid mini game and lets the user play it, buy it, or claim a
 * time-limited privilege for it. onCreate takes the privilege record from the intent or queries it
 * from the server, reads the session key from saved cookies, finds the views, builds the purchase
 * callbacks and asks the server for the privilege-activity status. Purchases go from the buy
 * button through the unlock dialog to PayUtils.consumeItemAsync. The result then comes back to the
 * ConsumeCallback, which switches the screen to its playable state. State shared across these
 * paths lives in fields: privilegeBean, key, payReturned and limitedBuyPending. Event-bus
 * subscribers reload everything after a forced reconnection and mark the privilege as used when a
 * game-mode-13 session starts with startCount 5.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.GameHost;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.server.ServerManager;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EndlessRuleActivity extends BaseActivity {

    /**
     * Item id passed to consumeItemAsync. It defaults to 2 and is replaced by the id of the
     * intent's "endlessBean" record. Because it is static, a value set by one instance is still
     * there for the next.
     */
    public static int endlessId = 2;

    /**
     * Marker compared with payType on purchase success to choose which sell-type event is
     * reported.
     */
    private static String rechargeType = "recharge";

    private Button endlessBackBt;
    McTextView endlessPlay;
    McTextView buyEndless;
    McTextView buyEndless_processing;
    private McTextView getPrivilegeButton;
    private McTextView usePrivilegeButton;
    private McTextView privilegeProcessingView;
    private McTextView alreadyInvolvedView;
    private RelativeLayout privilege;
    private RelativeLayout endlessRl;
    private MiniGameUnlockDialog.UnlockCallback helper;
    private MiniGameUnlockDialog dialog;
    PayUtils.ConsumeCallback callback;

    /**
     * Set when the purchase was started from the time-limited privilege dialog. The success
     * callback then reports one extra event and clears the flag.
     */
    private boolean limitedBuyPending = false;

    /**
     * Privilege record for this game, from the intent extra or from loadPrivileges (the gameMode
     * 13 entry). While it is null, the buy button and the unlock dialog's confirm do nothing.
     */
    MiniGamePrivilegeRsp.DataBean privilegeBean = null;

    /**
     * Session key from the "mcboxkey" saved cookie, or empty when there are no saved cookies.
     * isLoggedIn requires it to be non-empty, and the consume and balance calls send it.
     */
    String key = "";

    /**
     * Written by the click-driven status callbacks: true only when the activity response reports a
     * privilege, false for every other outcome.
     */
    private boolean hasPrivilege = false;

    /**
     * Becomes rechargeType only after the 6503/6506 result pair. Otherwise it stays empty and
     * success reports the "enough" sell type.
     */
    private String payType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_endless_rule);
        // The connection-state subscriber is sticky, so registering here can deliver the last
        // posted connection event straight away.
        EventBusUtils.registerSubscriber(this);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && getIntent().hasExtra("endlessBean")) {
                privilegeBean = (MiniGamePrivilegeRsp.DataBean) bundle.getSerializable("endlessBean");
                // Overwrites the static endlessId, so the consume call uses the id of the record
                // passed in.
                endlessId = Integer.valueOf(privilegeBean.getId());
            }
            // Arriving with "IsComeFromStart" queries privileges from the server instead of
            // relying on the intent. It also makes later forced connection events reload this
            // screen.
            if (getIntent().hasExtra("IsComeFromStart")) {
                EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "from_yxsl", "_yxsllist");
                loadPrivileges();
            }
        }
        if (ServerApi.loadSavedCookies() != null) {
            // The cookie store is read a second time here rather than reusing the first result.
            key = ServerApi.loadSavedCookies().get("mcboxkey");
        } else {
            key = "";
        }
        // initViews must come first because every later callback touches the view fields.
        // initPayCallback builds the helper that showBuyDialog passes to the dialog.
        // loadActivityStatus sends a request only when isLoggedIn is true.
        initViews();
        initPayCallback();
        loadActivityStatus();
        // The login/not-logged-in suffix is evaluated with the key read just above.
        EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click", "login", isLoggedIn() ? "_endless_login" : "_endless_notLogin");
    }


    private boolean payReturned = false;


    /**
     * PayUtils.privilegeCode is the request code for both the login screen and payment, so its
     * result drives the buy buttons.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            // An OK result sets payReturned, which lets the next forced connection event reload
            // privileges and activity status.
            if (requestCode == PayUtils.privilegeCode && resultCode == Activity.RESULT_OK) {
                com.orhanobut.logger.Logger.d("kestrel pay result code : " + requestCode);
                payReturned = true;
            } else if (requestCode == PayUtils.privilegeCode && resultCode != Activity.RESULT_OK) {
                com.orhanobut.logger.Logger.d("kestrel pay result code : " + requestCode);
                // A cancelled or failed result undoes the processing state shown before login:
                // owned shows play, anything else shows buy again.
                if (privilegeBean != null && privilegeBean.isPrivilege()) {
                    endlessPlay.setVisibility(View.VISIBLE);
                    buyEndless.setVisibility(View.GONE);
                    buyEndless_processing.setVisibility(View.GONE);
                } else {
                    endlessPlay.setVisibility(View.GONE);
                    buyEndless_processing.setVisibility(View.GONE);
                    buyEndless.setVisibility(View.VISIBLE);
                }
            }
            // Only this exact request/result pair marks the purchase as a recharge for the
            // sell-type report.
            if (requestCode == 6503 && resultCode == 6506) {
                payType = rechargeType;
            }
        } catch (Exception e) {

        }


    }

    private void initPayCallback() {
        // Shared by every consume started through the helper, so each purchase ends in one of
        // these three methods.
        callback = new PayUtils.ConsumeCallback() {

            @Override
            public void onSuccess() {
                // On success the screen switches to the playable state. setResult hands
                // orderErrorCode back to the caller, the privilege panel is hidden and the unlock
                // dialog closed.
                ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_success), Toast.LENGTH_SHORT);
                refreshUserInfo();
                setResult(PayUtils.orderErrorCode);
                EventReporter2.reportDetailPageBuyBohSuccess("DetailPage_buyboh_success");
                if (limitedBuyPending) {
                    EventReporter2.reportLimitedPrivilegeBuyBohSuccess("Limitedprivilege_buyboh_success");
                    limitedBuyPending = false;
                }
                privilege.setVisibility(View.GONE);
                dismissProgressDialog();

                // Balance query whose result is only logged.
                payBalance(key);
                // privilegeBean is non-null here because the helper starts a consume only when it
                // is set.
                EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "name", "_" + privilegeBean.getGoogleName());
                EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "price", "_" + privilegeBean.getPrice());
                if (payType.equals(rechargeType)) {
                    EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "type", "_success_charge");
                } else {
                    EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "type", "__success_enough");
                }
            }

            @Override
            public void onFailure() {
                // On failure the toast appears and the dialog closes; the buttons are left as they
                // were.
                ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_error), Toast.LENGTH_SHORT);
                com.orhanobut.logger.Logger.d("kestrel pay consume onError");
                dismissProgressDialog();
            }

            @Override
            public void onRetry(int bcn) {
                com.orhanobut.logger.Logger.d("kestrel pay consume onCharge");
                dismissProgressDialog();
                // Closes the unlock dialog and offers a recharge dialog instead.
                new MiniGameRechargeDialog(EndlessRuleActivity.this, R.style.NormalDialogStyle).show();
            }
        };


        // Confirming the unlock dialog consumes the purchase, or asks for a login first
        helper = () -> {
            // Logged in: consume one unit of endlessId. Logged out: open login with privilegeCode
            // and show the processing state until onActivityResult.
            if (privilegeBean != null) {
                if (isLoggedIn()) {
                    PayUtils.consumeItemAsync(key, endlessId, 1, PayUtils.payCode, callback);
                } else {
                    startActivityForResult(new Intent(this, LoginActivity.class), PayUtils.privilegeCode);
                    updateBuyButtons(false);
                }
            }
        };
    }


    /**
     * Finds every view and sets the first visibility state from whatever privilegeBean is known at
     * creation.
     */
    private void initViews() {
        endlessBackBt = (Button) findViewById(R.id.mm_tiny_assassin_backBt);
        endlessPlay = (McTextView) findViewById(R.id.mm_tiny_assassin_play);
        endlessRl = (RelativeLayout) findViewById(R.id.mm_tiny_assassin_videorl);
        buyEndless = (McTextView) findViewById(R.id.mm_tiny_assassin_buy);

        buyEndless_processing = (McTextView) findViewById(R.id.mm_tiny_assassin_buy_processing);

        getPrivilegeButton = (McTextView) findViewById(R.id.tiny_get_privilege_assassin_iv);
        usePrivilegeButton = (McTextView) findViewById(R.id.tiny_use_privilege_assassin_iv);
        privilegeProcessingView = (McTextView) findViewById(R.id.tiny_privilege_process_assassin_iv);
        alreadyInvolvedView = (McTextView) findViewById(R.id.tiny_privilege_assassin_alreadyInvolved_iv);
        privilege = (RelativeLayout) findViewById(R.id.mm_tiny_assassin_privilege_rl);
        // Owned: play is shown, buy hidden, and the privilege panel hidden only when the core is
        // ready and not syncing. Not owned: play hidden and panel shown, with the buy button left
        // at its layout state.
        if (privilegeBean != null && privilegeBean.isPrivilege()) {
            endlessPlay.setVisibility(View.VISIBLE);
            buyEndless.setVisibility(View.GONE);
            buyEndless_processing.setVisibility(View.GONE);
            if (CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing()) {
                privilege.setVisibility(View.GONE);
            } else {
                privilege.setVisibility(View.VISIBLE);
            }
        } else {
            endlessPlay.setVisibility(View.GONE);
            buyEndless_processing.setVisibility(View.GONE);
            privilege.setVisibility(View.VISIBLE);
        }
        // Listeners capture these fields, so they are attached only after every findViewById
        // above.
        initListeners();
        // Use and processing start hidden; get and already-involved keep their layout state until
        // a status callback sets them.
        usePrivilegeButton.setVisibility(View.GONE);
        privilegeProcessingView.setVisibility(View.GONE);
    }

    private void initListeners() {
        endlessBackBt.setOnClickListener(v -> finish());
        endlessPlay.setOnClickListener(v -> {
            Intent intent = new Intent(this, CreateEndlessActivity.class);
            // startCount 0 marks a normal start. The privilege paths set 5, which the HostState
            // subscriber checks.
            GameSession.startCount = 0;
            startActivity(intent);
        });
        buyEndless.setOnClickListener(v -> {
            if (privilegeBean != null) {
                if (isLoggedIn()) {
                    showBuyDialog();
                } else {
                    startActivityForResult(new Intent(this, LoginActivity.class), PayUtils.privilegeCode);
                    // The buy button is replaced by the processing view until the login result
                    // comes back.
                    updateBuyButtons(false);
                }
            }
        });
        getPrivilegeButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Same three conditions as isLoggedIn, written inline.
                if (!org.apache.commons.lang3.StringUtils.isEmpty(key) && CoreStatus.isCoreReadyFor(EndlessRuleActivity.this) && !CoreStatus.isCoreSyncing()) {
                    EventReporter2.reportLimitedPrivilegeButtonClick("Limitedprivilegebutton_click");
                    // Handles the dialog's two buttons. Create starts the game on the privilege
                    // path (startCount 5). Buy flags limitedBuyPending and opens the unlock
                    // dialog.
                    WarOfVocationRuleActivity.PrivilegeDialogCallback callback = new WarOfVocationRuleActivity.PrivilegeDialogCallback() {
                        @Override
                        public void onCreateClick(TimeLimitedPrivilegeDialog dialog1) {
                            EventReporter2.reportLimitedPrivilegeCreateBoh("Limitedprivilege_createboh");
                            Intent intent = new Intent(EndlessRuleActivity.this, CreateEndlessActivity.class);
                            GameSession.startCount = 5;
                            startActivity(intent);
                            if (dialog1 != null) {
                                dialog1.dismiss();
                            }
                        }

                        @Override
                        public void onBuyClick(TimeLimitedPrivilegeDialog dialog1) {
                            if (privilegeBean != null) {
                                EventReporter2.reportLimitedPrivilegeBuyBoh("Limitedprivilege_buyboh");
                                limitedBuyPending = true;
                                showBuyDialog();
                                if (dialog1 != null) {
                                    dialog1.dismiss();
                                }
                            }
                        }
                    };
                    // Status 1 marks a user click. Unlike the load-time request, success and
                    // no-more outcomes open the time-limited dialog (types 1 and 2, game mode 13)
                    // and report events.
                    requestPrivilege(1, new WarOfVocationRuleActivity.PrivilegeStatusCallback() {
                        @Override
                        public void onLoading() {
                            privilegeProcessingView.setVisibility(View.VISIBLE);
                            getPrivilegeButton.setVisibility(View.GONE);
                            usePrivilegeButton.setVisibility(View.GONE);
                            alreadyInvolvedView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onActivitySuccess(MiniGameGetActivityRsp rsp) {
                            // Reads the privilege flag from the nested activity data of the 200
                            // response.
                            hasPrivilege = rsp.getActivityInfo().getData().isPrivilege();
                            new TimeLimitedPrivilegeDialog(EndlessRuleActivity.this, 1, 13, R.style.NormalDialogStyle, callback).show();
                            usePrivilegeButton.setVisibility(View.VISIBLE);
                            privilegeProcessingView.setVisibility(View.GONE);
                            getPrivilegeButton.setVisibility(View.GONE);
                            alreadyInvolvedView.setVisibility(View.GONE);
                            EventReporter2.reportLimitedPrivilegeGet("Limitedprivilege_getprivilege");
                        }

                        @Override
                        public void onAlreadyInvolved() {

                            hasPrivilege = false;
                            usePrivilegeButton.setVisibility(View.GONE);
                            privilegeProcessingView.setVisibility(View.GONE);
                            getPrivilegeButton.setVisibility(View.GONE);
                            alreadyInvolvedView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onNoMorePrivilege() {

                            hasPrivilege = false;
                            new TimeLimitedPrivilegeDialog(EndlessRuleActivity.this, 2, 13, R.style.NormalDialogStyle, callback).show();
                            usePrivilegeButton.setVisibility(View.GONE);
                            privilegeProcessingView.setVisibility(View.GONE);
                            getPrivilegeButton.setVisibility(View.VISIBLE);
                            alreadyInvolvedView.setVisibility(View.GONE);
                            EventReporter2.reportLimitedPrivilegeNoMore("Limitedprivilege_nomoreprivilege");
                        }

                        @Override
                        public void onPrivilegeAvailable() {
                            hasPrivilege = false;
                            usePrivilegeButton.setVisibility(View.GONE);
                            privilegeProcessingView.setVisibility(View.GONE);
                            getPrivilegeButton.setVisibility(View.VISIBLE);
                            alreadyInvolvedView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onDefaultState() {
                            hasPrivilege = false;
                            usePrivilegeButton.setVisibility(View.GONE);
                            privilegeProcessingView.setVisibility(View.GONE);
                            getPrivilegeButton.setVisibility(View.VISIBLE);
                            alreadyInvolvedView.setVisibility(View.GONE);
                        }
                    });
                } else {
                    Intent intent = new Intent(EndlessRuleActivity.this, LoginActivity.class);
                    // Logged out: open login with privilegeCode so the result is handled like the
                    // buy path.
                    startActivityForResult(intent, PayUtils.privilegeCode);
                }
            }
        });
        // Starts the game on the privilege path; startCount 5 is what the HostState subscriber
        // tests.
        usePrivilegeButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                EventReporter2.reportUsePrivilegeButtonClick("Useprivilegebutton_click");
                Intent intent = new Intent(EndlessRuleActivity.this, CreateEndlessActivity.class);
                GameSession.startCount = 5;
                startActivity(intent);
            }
        });

        // Opens the game video page in WebViewActivity; any exception while starting it is
        // printed, not rethrown.
        endlessRl.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                try {
                    Intent intent = new Intent(EndlessRuleActivity.this, WebViewActivity.class);
                    intent.putExtra("rawUrl", "http://video-admin.example/page/mconline/videoPage.do?vName=6jRPZ49w4ME");
                    intent.putExtra("title", "Heroes Trial Video");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Closes the unlock dialog if one was created and is still showing; with no dialog yet, it
     * does nothing.
     */
    private void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Builds a new unlock dialog on each call and keeps it for dismissProgressDialog. Needs
     * privilegeBean to be non-null, which both callers check. The price is cast to int, so 9.9 is
     * shown as "9".
     */
    final void showBuyDialog() {
        dialog = new MiniGameUnlockDialog(this, R.style.NormalDialogStyle, helper);
        dialog.setNameText(privilegeBean.getGoogleName()).setPriceText((int) privilegeBean.getPrice() + "").show();
    }

    /**
     * Puts the buy area into the owned state: play visible, buy and processing hidden.
     */
    private void refreshUserInfo() {
        SubscriptionUtils.runAsync(() -> {
            endlessPlay.setVisibility(View.VISIBLE);
            buyEndless.setVisibility(View.GONE);
            buyEndless_processing.setVisibility(View.GONE);
        });
    }

    // Shows either the buy button or the "processing" state in its place
    private void updateBuyButtons(boolean showBuy) {
        SubscriptionUtils.runAsync(() -> {
            if (showBuy) {
                buyEndless.setVisibility(View.VISIBLE);
                buyEndless_processing.setVisibility(View.GONE);
            } else {
                buyEndless.setVisibility(View.GONE);
                buyEndless_processing.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * All three must hold: a non-empty key, a core ready for this context and no sync in progress.
     */
    private boolean isLoggedIn() {
        return !org.apache.commons.lang3.StringUtils.isEmpty(key) && CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing();
    }

    /**
     * Asks the server for every mini-game privilege and keeps the gameMode 13 entry.
     */
    private void loadPrivileges() {
        com.orhanobut.logger.Logger.d("kestrel (int) UserManager.getInstance().getUserId() : " + (int) UserManager.getInstance().getUserId());
        addSubscription(PayUtils.queryPrivilege(new PayUtils.PrivilegeCallback() {
            @Override
            public void onSuccess(MiniGamePrivilegeRsp rsp) {
                com.orhanobut.logger.Logger.d("kestrel tiny privilege code : " + rsp.code);
                // Every entry is checked. If several have gameMode 13, the last one wins, but
                // setResult runs for any owned match.
                for (int i = 0; i < rsp.getData().size(); i++) {
                    com.orhanobut.logger.Logger.d("kestrel tiny privilege : gameMode : " + rsp.getData().get(i).getGameMode() + "   privilege : " + rsp.getData().get(i).isPrivilege() + "   price : " + rsp.getData().get(i).getPrice() + "   discount : " + rsp.getData().get(i).getDiscount());
                    if (rsp.getData().get(i).getGameMode() == Integer.valueOf("13")) {
                        privilegeBean = rsp.getData().get(i);
                        if (rsp.getData().get(i).isPrivilege()) {
                            setResult(PayUtils.orderErrorCode);
                        }
                    }
                }
                // Owned hides buy and the privilege panel and shows play; otherwise buy and the
                // panel are shown. onFailure leaves the views as they are.
                if (privilegeBean != null && privilegeBean.isPrivilege() == true) {
                    endlessPlay.setVisibility(View.VISIBLE);
                    buyEndless.setVisibility(View.GONE);
                    buyEndless_processing.setVisibility(View.GONE);
                    privilege.setVisibility(View.GONE);
                } else {
                    endlessPlay.setVisibility(View.GONE);
                    buyEndless_processing.setVisibility(View.GONE);
                    buyEndless.setVisibility(View.VISIBLE);
                    privilege.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure() {

            }
        }));
    }

    /**
     * Status 0 marks a load-time check. The outcome-to-view mapping matches the click path, but no
     * dialog is opened, no event reported and hasPrivilege is not touched.
     */
    private void loadActivityStatus() {
        requestPrivilege(0, new WarOfVocationRuleActivity.PrivilegeStatusCallback() {
            @Override
            public void onLoading() {
                privilegeProcessingView.setVisibility(View.VISIBLE);
                getPrivilegeButton.setVisibility(View.GONE);
                usePrivilegeButton.setVisibility(View.GONE);
                alreadyInvolvedView.setVisibility(View.GONE);
            }

            @Override
            public void onActivitySuccess(MiniGameGetActivityRsp rsp) {
                usePrivilegeButton.setVisibility(View.VISIBLE);
                privilegeProcessingView.setVisibility(View.GONE);
                getPrivilegeButton.setVisibility(View.GONE);
                alreadyInvolvedView.setVisibility(View.GONE);
            }

            @Override
            public void onAlreadyInvolved() {
                usePrivilegeButton.setVisibility(View.GONE);
                privilegeProcessingView.setVisibility(View.GONE);
                getPrivilegeButton.setVisibility(View.GONE);
                alreadyInvolvedView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNoMorePrivilege() {
                usePrivilegeButton.setVisibility(View.GONE);
                privilegeProcessingView.setVisibility(View.GONE);
                getPrivilegeButton.setVisibility(View.VISIBLE);
                alreadyInvolvedView.setVisibility(View.GONE);
            }

            @Override
            public void onPrivilegeAvailable() {
                usePrivilegeButton.setVisibility(View.GONE);
                privilegeProcessingView.setVisibility(View.GONE);
                getPrivilegeButton.setVisibility(View.VISIBLE);
                alreadyInvolvedView.setVisibility(View.GONE);
            }

            @Override
            public void onDefaultState() {
                usePrivilegeButton.setVisibility(View.GONE);
                privilegeProcessingView.setVisibility(View.GONE);
                getPrivilegeButton.setVisibility(View.VISIBLE);
                alreadyInvolvedView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Only forced connection events act, and only after a payment result or when opened from the
     * start flow. Both server states are reloaded and the key re-read for later calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ServerManager.ConnectionStateEvent event) {
        if (event.forced) {

            if (payReturned || getIntent().hasExtra("IsComeFromStart")) {
                loadPrivileges();
                loadActivityStatus();
                if (ServerApi.loadSavedCookies() != null) {
                    key = ServerApi.loadSavedCookies().get("mcboxkey");
                } else {
                    key = "";
                }
            }
        }
    }

    /**
     * When isLoggedIn is false nothing happens: no callback runs and the views keep their current
     * state.
     */
    private void requestPrivilege(int status, WarOfVocationRuleActivity.PrivilegeStatusCallback callback) {
        if (isLoggedIn()) {
            // onLoading runs before the request so the processing view replaces the buttons while
            // it is pending.
            callback.onLoading();
            // The request sends the user id narrowed to int, a fixed 5, the part of the server
            // name tag before the first underscore, and the caller's status flag (0 on load, 1 on
            // a click). Any response other than code 200, and an error, go to onDefaultState.
            addSubscription(ServerManager.requestPrivilegeSession((int) UserManager.getInstance().getUserId(), 5, ShareConfig.getServerNameTag().split("_")[0], status, rsp -> {
                if (rsp != null && rsp.code == 200) {
                    // -301: already involved, -302: no more privilege, -303: privilege can be requested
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
                        // An inner code of 200 passes the whole response to onActivitySuccess,
                        // which can read its activity data.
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
            }, (code, message) -> callback.onDefaultState()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameHost.HostState event1) {
        // A game-mode-13 session started through a privilege path (startCount 5) makes this screen
        // show the already-involved state.
        if (GameSession.startCount == 5 && GameSession.getGameInfo().getGameMode() == 13) {
            usePrivilegeButton.setVisibility(View.GONE);
            privilegeProcessingView.setVisibility(View.GONE);
            getPrivilegeButton.setVisibility(View.GONE);
            alreadyInvolvedView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Queries the balance only when logged in. Either result is just logged, and no view changes.
     */
    private void payBalance(String accessToken) {
        if (isLoggedIn()) {
            PayUtils.queryBalance(accessToken, new PayUtils.BalanceCallback() {
                @Override
                public void onSuccess(int bcn) {
                    com.orhanobut.logger.Logger.d("kestrel pay balance : " + bcn);
                }

                @Override
                public void onFailure() {
                    com.orhanobut.logger.Logger.d("kestrel pay balance : error");
                }
            });
        }
    }

}
