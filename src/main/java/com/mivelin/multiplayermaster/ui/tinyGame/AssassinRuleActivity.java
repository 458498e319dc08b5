/*
 * Shows the rule screen for game mode 12 and offers two ways into it: buying the mode through an
 * in-app consume, or claiming a time-limited privilege from a server activity. onCreate reads the
 * passed privilege bean and the saved mcboxkey cookie, builds the views, prepares the payment
 * callbacks and asks the server for the activity state. loadPrivilege and requestGetActivity then
 * switch which buttons are visible as their async results arrive. A purchase runs from the buy
 * button or the privilege dialog through showPayDialog, the unlock dialog, payHelper and then
 * payCallback. Login and pay results return through onActivityResult, and EventBus events for
 * connection and host state trigger reloads or the already-involved state; GameSession.startCount
 * is set to 0 for a plain play and 4 for a privilege play.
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

/**
 * addSubscription, used by both network requests below, comes from BaseActivity.
 */
public class AssassinRuleActivity extends BaseActivity{
    private Button backButton;
    McTextView playView;
    McTextView buyView;
    McTextView buyProcessingView;
    private McTextView getPrivilegeView;
    private McTextView usePrivilegeView;
    private McTextView privilegeProcessView;
    private McTextView alreadyInvolvedView;
    private RelativeLayout privilegeLayout;
    private RelativeLayout videoLayout;
    /**
     * Passed into each MiniGameUnlockDialog that showPayDialog creates; its body starts the
     * consume, or sends the user to login when canPurchase is false.
     */
    private MiniGameUnlockDialog.UnlockCallback payHelper;
    private MiniGameUnlockDialog payDialog;
    /**
     * Handles the consume result. It is built in initPay, so initPay must run before any pay
     * dialog can reach payHelper.
     */
    PayUtils.ConsumeCallback payCallback;
    /**
     * Set when the purchase started from the privilege dialog's buy button, so a success adds the
     * limited-privilege report; only a successful consume clears it.
     */
    private boolean limitedPrivilegeBuy = false;

    /**
     * The game mode 12 entry, taken from the launching intent or replaced by loadPrivilege. While
     * it is null, the buy button and payHelper do nothing.
     */
    MiniGamePrivilegeRsp.DataBean privilegeBean = null;
    /**
     * Value of the mcboxkey cookie. An empty string makes canPurchase false, and the code then
     * treats the user as not logged in.
     */
    String mcBoxKey = "";
    /**
     * Written from the activity response in the get-privilege callbacks.
     */
    private boolean hasPrivilege = false;//是否有特权
    private static String rechargeType = "recharge";//充值
    /**
     * Compared with rechargeType on pay success to pick the report type; only onActivityResult
     * sets it.
     */
    private String lastPayType = "";//记录最后一次的支付方式
    /**
     * Set when the login screen returns RESULT_OK. It lets a forced connection event reload the
     * privilege and activity state.
     */
    private boolean payCompleted = false;
    /**
     * Static, so it keeps the last value across instances. It starts at 2, is overwritten from the
     * intent bean's id, and is used as the item id in the consume.
     */
    public static int assassinId = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assassin_rule);
        EventBusUtils.registerSubscriber(this);
        if(getIntent()!=null){
            Bundle bundle=getIntent().getExtras();
            if(bundle!=null) {
                if (getIntent().hasExtra("assassinBean")) {
                    privilegeBean = (MiniGamePrivilegeRsp.DataBean) bundle.getSerializable("assassinBean");
                    // Integer.valueOf throws NumberFormatException if the bean's id is not a
                    // decimal integer string.
                    assassinId = Integer.valueOf(privilegeBean.getId());
                }
            }
            // Coming from the start flow, the privilege list is fetched at once instead of relying
            // only on the intent bean.
            if(getIntent().hasExtra("IsComeFromStart")){
                EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click","from_bzyx","_bzyxlist");
                loadPrivilege();
            }
        }
        // A null cookie map gives an empty key. A map without mcboxkey gives null, which
        // StringUtils.isEmpty also treats as empty, so canPurchase stays false either way.
        if(ServerApi.loadSavedCookies()!=null) {
            mcBoxKey = (String) (ServerApi.loadSavedCookies().get("mcboxkey"));
        }else{
            mcBoxKey = "";
        }

        // Order matters. initViews must find the views before loadActivityState, because that
        // method's onLoading callback runs synchronously and sets their visibility. initPay must
        // come before any pay dialog is shown.
        initViews();
        initPay();
        loadActivityState();
        // The report label follows canPurchase at this moment: cookie present, core ready and not
        // syncing.
        EventReporter2.reportPayMiniGameDetailClick("payminigame_detail_click","login",canPurchase()?"_assassin_login":"_assassin_notLogin");
    }

    /**
     * Runs on the main thread for every host state event; the event's content is not inspected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameHost.HostState stateEvent) {
        // Swaps in the "already involved" view only when the session was started through the
        // privilege path (startCount 4, set by the create and use-privilege clicks) and the game
        // mode is 12.
        if (GameSession.startCount == 4 && GameSession.getGameInfo().getGameMode()== 12){
            usePrivilegeView.setVisibility(View.GONE);
            privilegeProcessView.setVisibility(View.GONE);
            getPrivilegeView.setVisibility(View.GONE);
            alreadyInvolvedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Because this subscriber is sticky, the last posted connection event arrives as soon as
     * onCreate registers. When the activity came from the start flow, a forced event therefore
     * triggers a second load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ServerConnector.ConnectionStateEvent event) {
        if (event.forced && (payCompleted || getIntent().hasExtra("IsComeFromStart"))) {
            loadPrivilege();
            // loadActivityState checks canPurchase against the mcBoxKey held before the re-read
            // just below.
            loadActivityState();
            if(ServerApi.loadSavedCookies()!=null) {
                mcBoxKey = (String) (ServerApi.loadSavedCookies().get("mcboxkey"));
            }else{
                mcBoxKey = "";
            }
        }
    }


    /**
     * Fetches the activity status for activityId and routes it to one callback. When canPurchase
     * is false nothing is requested and no callback runs, so the views keep what initViews set.
     */
    private void requestGetActivity(int activityId, final WarOfVocationRuleActivity.PrivilegeStatusCallback callback){
        if(canPurchase()) {
            // onLoading runs synchronously before the request, so the processing view stays
            // visible until a result callback replaces it.
            callback.onLoading();
            // The user id is narrowed to int for the request.
            int uid = (int) UserManager.getInstance().getUserId();
            // Takes the part before the first underscore, so a tag like cn_main gives cn; a tag
            // without an underscore is passed whole.
            String channelType = ShareConfig.getServerNameTag().split("_")[0];
            addSubscription(ServerConnector.getActivity(uid, 4, channelType, activityId,
                    rsp -> {
                        // A non-200 response or a status code outside -301..-303 and 200 falls
                        // back to onDefaultState, as does a transport error.
                        if (rsp != null && rsp.code == 200) {
                            // Dispatch the server's activity status code to the matching callback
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
                    (error, message) -> callback.onDefaultState()));
        }
    }

    /**
     * Only logs the balance. The argument callers pass is mcBoxKey, and nothing is queried when
     * canPurchase is false.
     */
    private void queryPayBalance(String deviceId) {
        if(canPurchase()) {
            PayUtils.queryBalance(deviceId, new PayUtils.BalanceCallback() {
                @Override
                public void onFailure() {
                    Logger.d("mira pay balance : error");
                }

                @Override
                public void onSuccess(int balance) {
                    Logger.d("mira pay balance : " + balance);
                }
            });
        }
    }

    /**
     * Called right after sending the user to login. false hides buy and shows the processing view
     * until onActivityResult restores them; every call in this file passes false.
     */
    private void updateLoginState(boolean logined) {
        SubscriptionUtils.runAsync(() -> {
            if (logined) {
                buyView.setVisibility(View.VISIBLE);
                buyProcessingView.setVisibility(View.GONE);
            } else {
                buyView.setVisibility(View.GONE);
                buyProcessingView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sets the starting visibility from privilegeBean. With a privilege, play replaces buy, and
     * the privilege block stays visible only while the core is not ready or is syncing. Without a
     * bean or without a privilege, play is hidden, the privilege block is shown, and buyView keeps
     * its layout default.
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.mm_tiny_assassin_backBt);
        playView = (McTextView)findViewById(R.id.mm_tiny_assassin_play);
        videoLayout = (RelativeLayout)findViewById(R.id.mm_tiny_assassin_videorl);
        buyView = (McTextView)findViewById(R.id.mm_tiny_assassin_buy);
        buyProcessingView = (McTextView)findViewById(R.id.mm_tiny_assassin_buy_processing);
        getPrivilegeView = (McTextView)findViewById(R.id.tiny_get_privilege_assassin_iv);
        usePrivilegeView = (McTextView)findViewById(R.id.tiny_use_privilege_assassin_iv);
        privilegeProcessView = (McTextView)findViewById(R.id.tiny_privilege_process_assassin_iv);
        alreadyInvolvedView = (McTextView)findViewById(R.id.tiny_privilege_assassin_alreadyInvolved_iv);
        privilegeLayout = (RelativeLayout)findViewById(R.id.mm_tiny_assassin_privilege_rl);
        if(privilegeBean!=null) {
            if(privilegeBean.isPrivilege()) {
                playView.setVisibility(View.VISIBLE);
                buyView.setVisibility(View.GONE);
                buyProcessingView.setVisibility(View.GONE);
                if (!CoreStatus.isCoreReadyFor(AssassinRuleActivity.this) || CoreStatus.isCoreSyncing()) {
                    privilegeLayout.setVisibility(View.VISIBLE);
                }else{
                    privilegeLayout.setVisibility(View.GONE);
                }
            }else{
                playView.setVisibility(View.GONE);
                buyProcessingView.setVisibility(View.GONE);
                privilegeLayout.setVisibility(View.VISIBLE);
            }
        }else{
            playView.setVisibility(View.GONE);
            buyProcessingView.setVisibility(View.GONE);
            privilegeLayout.setVisibility(View.VISIBLE);
        }
        // Listeners are bound before the use and processing views are hidden. The get-privilege
        // and already-involved views keep their layout defaults until loadActivityState answers.
        bindListeners();
        usePrivilegeView.setVisibility(View.GONE);
        privilegeProcessView.setVisibility(View.GONE);
    }

    private void initPay() {
        // Consume results: success switches to the play state and reports, retry opens the
        // recharge dialog, and failure only shows a toast. Each of the three closes the pay
        // dialog.
        payCallback = new PayUtils.ConsumeCallback() {

            @Override
            public void onSuccess() {
                ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_success), Toast.LENGTH_SHORT);
                refreshAfterPurchase();
                // The same result code that loadPrivilege sets for an owned privilege.
                setResult(PayUtils.chargeErrorCode);
                EventReporter2.reportDetailPageBuyBohSuccess("DetailPage_buyboh_success");
                if(limitedPrivilegeBuy){
                    EventReporter2.reportLimitedPrivilegeBuyBohSuccess("Limitedprivilege_buyboh_success");
                    limitedPrivilegeBuy = false;
                }
                privilegeLayout.setVisibility(View.GONE);
                dismissPayDialog();
                queryPayBalance(mcBoxKey);
                // privilegeBean is non-null here, because both places that open the pay dialog
                // check it first.
                EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "name", "_" + privilegeBean.getGoogleName());
                EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "price", "_" + privilegeBean.getPrice());
                // lastPayType equals rechargeType only after a 6503/6506 result has reached
                // onActivityResult; any other value reports the enough type.
                if (lastPayType.equals(rechargeType)) {
                    EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "type", "_success_charge");
                } else {
                    EventReporter2.reportMiniGameGoodSell("minigame_goodsell", "type", "__success_enough");
                }
            }

            @Override
            public void onRetry(int errorCode) {
                Logger.d("mira pay consume onCharge");
                dismissPayDialog();
                new MiniGameRechargeDialog(AssassinRuleActivity.this, R.style.NormalDialogStyle).show();
            }

            @Override
            public void onFailure() {
                ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_error), Toast.LENGTH_SHORT);
                Logger.d("mira pay consume onError");
                dismissPayDialog();
            }
        };
        // Consume the purchase when logged in, otherwise ask the user to log in first
        payHelper = () -> {
            if (privilegeBean != null) {
                if (canPurchase()) {
                    // Consumes one unit of item assassinId under PayUtils.payCode, with
                    // payCallback handling the result.
                    PayUtils.consumeItemAsync(mcBoxKey, assassinId, 1, PayUtils.payCode, payCallback);
                } else {
                    // The login screen returns through onActivityResult with
                    // PayUtils.privilegeCode.
                    startActivityForResult(new Intent(AssassinRuleActivity.this, LoginActivity.class), PayUtils.privilegeCode);
                    updateLoginState(false);
                }
            }
        };
    }
    private void bindListeners() {
        backButton.setOnClickListener(v -> finish());
        // startCount 0 marks a plain play, so the HostState handler will not switch to the
        // already-involved view.
        playView.setOnClickListener(v -> {
            Intent intent = new Intent(AssassinRuleActivity.this, CreateAssassinActivity.class);
            GameSession.startCount = 0;
            startActivity(intent);
        });
        buyView.setOnClickListener(v -> {
            if (privilegeBean != null) {
                if (canPurchase()) {
                    showPayDialog();
                } else {
                    startActivityForResult(new Intent(AssassinRuleActivity.this, LoginActivity.class), PayUtils.privilegeCode);
                    updateLoginState(false);
                }
            }
        });
        // Requires the same three checks as canPurchase, or it opens login instead. A RESULT_OK
        // from login sets payCompleted, so the next forced connection event reloads.
        getPrivilegeView.setOnClickListener(new ThrottledClickListener(){
            @Override
            public void onThrottledClick(View v) {
                if(!StringUtils.isEmpty(mcBoxKey) && CoreStatus.isCoreReadyFor(AssassinRuleActivity.this) && !CoreStatus.isCoreSyncing()) {
                    EventReporter2.reportLimitedPrivilegeButtonClick("Limitedprivilegebutton_click");
                    // Actions for the time-limited privilege dialog, shared by the success and
                    // no-more-privilege cases below.
                    WarOfVocationRuleActivity.PrivilegeDialogCallback callback = new WarOfVocationRuleActivity.PrivilegeDialogCallback() {
                        @Override
                        public void onCreateClick(TimeLimitedPrivilegeDialog timeLimitedPrivilegeDialog) {
                            EventReporter2.reportLimitedPrivilegeCreateBoh("Limitedprivilege_createboh");
                            Intent intent = new Intent(AssassinRuleActivity.this, CreateAssassinActivity.class);
                            // startCount 4 marks a privilege play, which
                            // onEventMainThread(HostState) checks later.
                            GameSession.startCount = 4;
                            startActivity(intent);
                            if (timeLimitedPrivilegeDialog != null) timeLimitedPrivilegeDialog.dismiss();
                        }

                        @Override
                        public void onBuyClick(TimeLimitedPrivilegeDialog timeLimitedPrivilegeDialog) {
                            if (privilegeBean != null) {
                                //调用支付
                                EventReporter2.reportLimitedPrivilegeBuyBoh("Limitedprivilege_buyboh");
                                // Flags this purchase so the pay success adds the
                                // limited-privilege report.
                                limitedPrivilegeBuy = true;
                                showPayDialog();
                                if (timeLimitedPrivilegeDialog != null) timeLimitedPrivilegeDialog.dismiss();
                            }
                        }
                    };
                    // This click asks with activity id 1, while loadActivityState asks with 0.
                    // Unlike that read, these callbacks also update hasPrivilege, show dialogs and
                    // send reports.
                    requestGetActivity(1, new WarOfVocationRuleActivity.PrivilegeStatusCallback() {
                        @Override
                        public void onLoading() {
                            privilegeProcessView.setVisibility(View.VISIBLE);
                            getPrivilegeView.setVisibility(View.GONE);
                            usePrivilegeView.setVisibility(View.GONE);
                            alreadyInvolvedView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onActivitySuccess(MiniGameGetActivityRsp rsp) {
                            // On success the use button replaces the get button, and the dialog is
                            // built with type 1 for mode 12; the no-more-privilege case uses type
                            // 2.
                            hasPrivilege = rsp.getActivityInfo().getData().isPrivilege();
                            //已获得特权
                            TimeLimitedPrivilegeDialog dialog = new TimeLimitedPrivilegeDialog(AssassinRuleActivity.this, 1, 12, R.style.NormalDialogStyle, callback);
                            dialog.show();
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
                            //无特权
                            TimeLimitedPrivilegeDialog dialog = new TimeLimitedPrivilegeDialog(AssassinRuleActivity.this, 2, 12, R.style.NormalDialogStyle, callback);
                            dialog.show();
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
                }else {
                    Intent intent = new Intent(AssassinRuleActivity.this,LoginActivity.class);
                    startActivityForResult(intent, PayUtils.privilegeCode);
                }
            }
        });
        // Opens the create screen in privilege mode without asking the server again. This button
        // is made visible only after an activity success.
        usePrivilegeView.setOnClickListener(new ThrottledClickListener(){
            @Override
            public void onThrottledClick(View v) {
                EventReporter2.reportUsePrivilegeButtonClick("Useprivilegebutton_click");
                Intent intent = new Intent(AssassinRuleActivity.this, CreateAssassinActivity.class);
                GameSession.startCount = 4;
                startActivity(intent);
            }
        });
        // Opens a web page for the mode's video; any exception from starting it is caught and
        // printed.
        videoLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                try {
                    Intent intent = new Intent(AssassinRuleActivity.this, WebViewActivity.class);
                    intent.putExtra("rawUrl", "http://videos.minigame.example/page/mconline/videoPage.do?vName=pWvtbzm8-GI");
                    intent.putExtra("title", "AssAssins' Infighting Video");
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
    /**
     * Does nothing when no dialog has been built or it is already closed, so every pay callback
     * can call it.
     */
    private void dismissPayDialog() {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }
    /**
     * Builds a new unlock dialog on each call and replaces the reference that dismissPayDialog
     * uses. privilegeBean must be non-null. The price is cast to int, so a price of 9.9 would show
     * as 9.
     */
    final void showPayDialog() {
        payDialog = new MiniGameUnlockDialog(AssassinRuleActivity.this, R.style.NormalDialogStyle,payHelper);
        payDialog.setNameText(privilegeBean.getGoogleName()).setPriceText((int) privilegeBean.getPrice() + "").show();
    }
    /**
     * Does not touch privilegeLayout; the pay success callback hides it separately.
     */
    private void refreshAfterPurchase() {
        SubscriptionUtils.runAsync(() -> {
            playView.setVisibility(View.VISIBLE);
            buyView.setVisibility(View.GONE);
            buyProcessingView.setVisibility(View.GONE);
        });
    }
    /**
     * Logged in here means a non-empty mcBoxKey, and the core must also be ready for this activity
     * and not syncing. This gates the activity request, the balance query, purchasing and the
     * create-time report label.
     */
    private boolean canPurchase() {
        return !StringUtils.isEmpty(mcBoxKey) && CoreStatus.isCoreReadyFor(AssassinRuleActivity.this) && !CoreStatus.isCoreSyncing();
    }


    /**
     * Asks the pay service for all privilege entries and keeps the one with game mode 12; a
     * failure changes nothing.
     */
    private void loadPrivilege(){
        Logger.d("mira (int) UserManager.getInstance().getUserId() : "+(int) UserManager.getInstance().getUserId());
        addSubscription(PayUtils.queryPrivilege(new PayUtils.PrivilegeCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(MiniGamePrivilegeRsp rsp) {
                Logger.d("mira tiny privilege code : "+rsp.code);
                // Walks every entry, so if several have mode 12 the last one wins. privilegeBean
                // keeps its earlier value when no entry matches.
                for(int i=0;i<rsp.getData().size();i++){
                    Logger.d("mira tiny privilege : gameMode : "+rsp.getData().get(i).getGameMode() + "   privilege : "+rsp.getData().get(i).isPrivilege()+ "   price : "+rsp.getData().get(i).getPrice()+ "   discount : "+rsp.getData().get(i).getDiscount());
                    if(rsp.getData().get(i).getGameMode() == Integer.valueOf("12")){
                        privilegeBean = rsp.getData().get(i);
                        //回参数
                        if(rsp.getData().get(i).isPrivilege()){
                            // Sets the result for the caller whenever the matched entry is owned.
                            setResult(PayUtils.chargeErrorCode);
                        }
                    }
                }
                // Unlike initViews, this also shows buyView when there is no privilege, and it
                // hides the privilege block once the mode is owned, whatever the core state.
                if (privilegeBean != null) {
                    if (privilegeBean.isPrivilege()) {
                        playView.setVisibility(View.VISIBLE);
                        buyView.setVisibility(View.GONE);
                        buyProcessingView.setVisibility(View.GONE);
                        privilegeLayout.setVisibility(View.GONE);
                    } else {
                        playView.setVisibility(View.GONE);
                        buyProcessingView.setVisibility(View.GONE);
                        buyView.setVisibility(View.VISIBLE);
                        privilegeLayout.setVisibility(View.VISIBLE);
                    }
                }else{
                    playView.setVisibility(View.GONE);
                    buyProcessingView.setVisibility(View.GONE);
                    buyView.setVisibility(View.VISIBLE);
                    privilegeLayout.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    /**
     * Reads the activity state with id 0 and sets only the four privilege buttons. It shows no
     * dialogs, sends no reports and leaves hasPrivilege unchanged, unlike the get-privilege click.
     */
    private void loadActivityState(){
        requestGetActivity(0,new WarOfVocationRuleActivity.PrivilegeStatusCallback() {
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

    /**
     * Handles the login request (privilegeCode) and a recharge result; any exception is caught and
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == PayUtils.privilegeCode && resultCode == RESULT_OK) {
                Logger.d("mira pay result code : " + requestCode);
                // RESULT_OK only flags payCompleted; the reload waits for a forced connection
                // event.
                payCompleted = true;
            } else if (requestCode == PayUtils.privilegeCode && resultCode != RESULT_OK) {
                Logger.d("mira pay result code : " + requestCode);
                // Any other result undoes updateLoginState(false): play or buy is shown again
                // according to privilegeBean, and the processing view is hidden.
                if (privilegeBean != null) {
                    if (privilegeBean.isPrivilege()) {
                        playView.setVisibility(View.VISIBLE);
                        buyView.setVisibility(View.GONE);
                        buyProcessingView.setVisibility(View.GONE);
                    } else {
                        playView.setVisibility(View.GONE);
                        buyProcessingView.setVisibility(View.GONE);
                        buyView.setVisibility(View.VISIBLE);
                    }
                }else{
                    playView.setVisibility(View.GONE);
                    buyProcessingView.setVisibility(View.GONE);
                    buyView.setVisibility(View.VISIBLE);
                }
            }
            // Remembered so the next pay success reports the recharge type.
            if (requestCode == 6503 && resultCode == 6506) {
                lastPayType = rechargeType;
            }
        }catch (Exception e){

        }
    }
}
