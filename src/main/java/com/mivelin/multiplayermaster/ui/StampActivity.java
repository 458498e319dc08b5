/*
 * Shows the user's stamp balance and lets them either spend stamps to unlock an item passed in by
 * the launching intent, or earn stamps by watching rewarded video ads. onCreate reads the intent
 * extras, and initViews picks one of three layouts: login, unlock or ad. Balance and purchase
 * results come back through PayManager callbacks built in bindListeners, which redraw the balance
 * texts. A login result only sets loginPending; the switch to ad mode and the balance refresh
 * happen when a later forced connection event arrives on the event bus. The flags set by the three
 * set*Mode methods decide which analytics event the next balance callback sends.
 */
package com.mivelin.multiplayermaster.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.ads.RewardManager;
import com.mivelin.multiplayermaster.bean.StampDataBean;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.ui.Shop.ShopActivity;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.ViewClickObservable;
import com.mivelin.multiplayermaster.utils.pay.PayUtils;
import com.mivelin.multiplayermaster.utils.pay.PayManager;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StampActivity extends BaseActivity {

    private StampDataBean stampData;
    private Bundle extras;
    /**
     * Defaults to 1 and is replaced by the count from stamp_data; setUnlockMode multiplies the
     * unit price by it, and consume sends it as the quantity.
     */
    int itemNum = 1;
    String itemName;
    /**
     * Unit price as a string: the unlock click parses it as a double, while setUnlockMode uses
     * Integer.valueOf, so unlock mode needs a whole-number string.
     */
    String stampPrice;
    private String coinPrice;
    int itemId;

    private Button backButton;
    private Button loginButton;
    private Button unlockButton;
    private Button adButton;
    RelativeLayout unlockItemLayout;
    RelativeLayout normalLayout;
    RelativeLayout loginLayout;
    RelativeLayout adVisitLayout;
    TextView unlockBalanceText;
    private TextView adText;
    TextView normalBalanceText;
    TextView itemNumText;
    TextView itemNameText;
    TextView priceText;
    private TextView ruleText;
    private TextView adNumText;
    private RelativeLayout resourceLayout;

    /**
     * Set when the login screen returns RESULT_OK and cleared by the first forced connection
     * event, so only that one reconnect switches modes and refreshes the balance.
     */
    private boolean loginPending = false;
    private boolean isDefaultMode = false;
    /**
     * isStampShown (ad mode) and isAdsMode (unlock mode) are never both true; the balance callback
     * reads them to choose which ad-click event to report.
     */
    boolean isStampShown = false;

    boolean isAdsMode = false;
    boolean hasStampData = false;
    /**
     * Key sent with every consume and fetchBalance call; it is static, so it outlives this
     * instance and is shared with anything else that reads it.
     */
    public static String boxKey = "";
    /**
     * 1 when the screen opens with an item to unlock, 2 for the three source markers, and
     * otherwise left at its previous static value.
     */
    public static int entrySource = 0;
    /**
     * Raised by an ad click and lowered only after the balance callback has reported, so the
     * report waits for a fresh balance.
     */
    boolean pendingReport = false;

    PayManager.ConsumeCallback propsListener;
    private PayManager.BalanceCallback balanceListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stamp);
        EventBusUtils.registerSubscriber(this);

        // Falls back to the empty string only when no cookies are saved at all.
        boxKey = ServerApi.loadSavedCookies() != null ? ServerApi.loadSavedCookies().get("mcboxkey") : "";

        if (getIntent() != null) {
            extras = getIntent().getExtras();
            if (extras != null) {
                // Only the first matching extra counts: stamp_data beats the three source markers,
                // and each marker reports the page as shown with its own "from" suffix.
                if (getIntent().hasExtra("stamp_data")) {
                    stampData = (StampDataBean) extras.get("stamp_data");
                    itemName = stampData.getStampUrl();
                    stampPrice = stampData.getStampIcon();
                    itemNum = stampData.getStampCount();
                    itemId = stampData.getStampId();
                    coinPrice = stampData.getStampName();
                    Logger2.debug("jdoe stamp stampDataBean name : " + itemName + "   id : " + itemId + "   num : " + itemNum + "   stampPrice : " + stampPrice + "   coinPrice : " + coinPrice);
                    // hasStampData makes initViews choose unlock mode instead of ad mode.
                    hasStampData = true;
                    entrySource = 1;
                } else if (getIntent().hasExtra("stamp_sp")) {
                    entrySource = 2;
                    EventReporter2.reportTicketGetTicketShown("M_ticket_getM_ticket_shown", "from", "_sp");
                } else if (getIntent().hasExtra("mainTitle")) {
                    entrySource = 2;
                    EventReporter2.reportTicketGetTicketShown("M_ticket_getM_ticket_shown", "from", "_title");
                } else if (getIntent().hasExtra("sliding")) {
                    entrySource = 2;
                    EventReporter2.reportTicketGetTicketShown("M_ticket_getM_ticket_shown", "from", "_cl");
                }
            }
        }

        // Must run before refreshBalance, because balanceListener is created in bindListeners and
        // would still be null if the fetch were started first.
        initViews();

        // The balance is fetched only when the core is ready and not syncing, the same test
        // initViews uses to leave login mode.
        if (CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing()) {
            refreshBalance();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBusUtils.unregisterSubscriber(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueBoxes.Placeholder holder) {
        EventReporter2.reportTicketLoginSuccess("M_ticket_login_success", "firsttime", "_true");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ServerConnector.ConnectionStateEvent event) {
        // The key is re-read from saved cookies so that the refresh uses the key stored after
        // login, and then the screen leaves login mode for ad mode.
        if (event.forced && loginPending) {
            Logger2.debug("jdoe stamp login back pomelo connected");
            loginPending = false;
            boxKey = ServerApi.loadSavedCookies() != null ? ServerApi.loadSavedCookies().get("mcboxkey") : "";
            setAdMode();
            refreshBalance();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing()) {
            RewardManager.getInstance().launchOfferWall(this);
        }
        // Shows the cached balance from UserManager, truncated to an int, so both texts show a
        // value before fetchBalance answers.
        unlockBalanceText.setText(String.format(getResources().getString(R.string.mm_stamp_my_m), (int) UserManager.getInstance().getUser().getStampBalance()));
        normalBalanceText.setText(String.format(getResources().getString(R.string.mm_stamp_my_m), (int) UserManager.getInstance().getUser().getStampBalance()));
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 200 matches both login launches in bindListeners; a successful return only arms
        // loginPending and waits for the connection event.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Logger2.debug("jdoe stamp login");
            loginPending = true;
            EventReporter2.reportTicketLogin("M_ticket_login", "success", "_true");
        } else if (requestCode == 200) {
            Logger2.debug("jdoe stamp login error");
            EventReporter2.reportTicketLogin("M_ticket_login", "success", "_false");
        }

        // ENGAGEMENT_STATUS maps to 0–2; any other string leaves -1, which matches no case below,
        // so nothing happens.
        if (resultCode == RESULT_OK && requestCode == 5678) {
            String engagementStatusString = data.getStringExtra("ENGAGEMENT_STATUS");
            int engagementStatus = -1;

            switch (engagementStatusString) {
                case "ERROR":
                    engagementStatus = 2;
                    break;
                case "CLOSE_ABORTED":
                    engagementStatus = 1;
                    break;
                case "CLOSE_FINISHED":
                    engagementStatus = 0;
                    break;
            }

            switch (engagementStatus) {
                case 2:
                    Logger2.debug("The video ad was dismissed error during playing");
                    break;
                case 1:
                    Logger2.debug("The video ad was dismissed because the user explicitly closed it");
                    break;
                // Only a completed video shows the toast and refreshes the balance, so the reward
                // appears on screen.
                case 0:
                    Logger2.debug("The video ad was dismissed because the user completed it");
                    ToastUtils.showLongText("Get M-ticket successful！");
                    refreshBalance();
                    break;
            }
        }
    }

    private void initViews() {

        backButton = (Button) findViewById(R.id.mm_stamp_title_backBt);
        loginButton = (Button) findViewById(R.id.mm_stamp_login_btn);
        adButton = (Button) findViewById(R.id.mm_stamp_ad_button);
        unlockButton = (Button) findViewById(R.id.mm_stamp_unlock_btn);
        itemNameText = (TextView) findViewById(R.id.mm_stamp_item_name_text);
        priceText = (TextView) findViewById(R.id.mm_stamp_price_text);
        unlockBalanceText = (TextView) findViewById(R.id.mm_stamp_unlock_balance_text);
        adText = (TextView) findViewById(R.id.mm_stamp_ad_text);

        unlockItemLayout = (RelativeLayout) findViewById(R.id.mm_stamp_unlock_item_layout);
        normalLayout = (RelativeLayout) findViewById(R.id.mm_stamp_normal_layout);
        loginLayout = (RelativeLayout) findViewById(R.id.mm_stamp_login_layout);
        adVisitLayout = (RelativeLayout) findViewById(R.id.mm_stamp_ad_visit_layout);

        normalBalanceText = (TextView) findViewById(R.id.mm_stamp_normal_balance);
        itemNumText = (TextView) findViewById(R.id.mm_stamp_item_name_num);

        ruleText = (TextView) findViewById(R.id.mm_stamp_rule);
        adNumText = (TextView) findViewById(R.id.mm_stamp_ad_num);
        resourceLayout = (RelativeLayout) findViewById(R.id.mm_stamp_reosource_layout3);

        bindListeners();

        // Login mode wins whenever the core is not ready or is syncing; otherwise an item from
        // stamp_data gives unlock mode and no item gives ad mode.
        if (!CoreStatus.isCoreReadyFor(this) || CoreStatus.isCoreSyncing()) {
            setLoginMode();
        }else{
            if (hasStampData) {
                setUnlockMode();
            } else {
                setAdMode();
            }
        }

        // The ad text is formatted with 400, the same width getBalanceRange uses for its buckets.
        adNumText.setText(String.format(getResources().getString(R.string.mm_stamp_video_stamp), 400));
    }

    private void bindListeners() {
        backButton.setOnClickListener(v -> finish());
        loginButton.setOnClickListener(v -> startActivityForResult(new Intent(this, LoginActivity.class), 200));

        // Ad button clicks are throttled to one per two seconds
        ViewClickObservable.clicks(adButton).throttleFirst(2000L, TimeUnit.MILLISECONDS).subscribe(ignored -> {
            // Arms the report that onBalanceLoaded sends once a fresh balance arrives.
            pendingReport = true;
            if (hasStampData) {
            }
            RewardManager.getInstance().showRewardedVideo(this);
        });

        unlockButton.setOnClickListener(v -> {
            try {
                // A null or non-numeric stampPrice throws here; the catch only logs it, so the
                // click does nothing visible.
                if (UserManager.getInstance().getUser().getStampBalance() >= Double.parseDouble(stampPrice)) {
                    LoadingDialog.show(this, "", null);
                    // Type 101 comes back in the ConsumeCallback, and onConsumeSuccess sends the
                    // unlock-success event only for that type.
                    PayManager.getInstance().setConsumeCallback(propsListener).consume(boxKey, itemId, itemNum, PayUtils.payCode, 101);
                    EventReporter2.reportTicketUnlockPageUnlockClick("M_ticket_unlockpage_unlock_click", "enough", "true");
                } else {
                    ToastUtils.showText(getResources().getString(R.string.mm_stamp_not_enough_stamp), Toast.LENGTH_SHORT);
                    EventReporter2.reportTicketUnlockPageUnlockClick("M_ticket_unlockpage_unlock_click", "enough", "false");
                }
            } catch (Exception e) {
                Logger2.debug("jdoe stamp unlock error");
                e.printStackTrace();
            }
        });
        ruleText.setOnClickListener(v -> startActivity(new Intent(this, StampRuleActivity.class)));

        // Opens the shop when logged in; otherwise starts login with code 200, so the result is
        // handled exactly as for the login button.
        resourceLayout.setOnClickListener(v -> {
            if (CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing()) {
                Intent intent = new Intent(this, ShopActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("StampActivityItemClick", "StampActivityItemClick");
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                startActivityForResult(new Intent(this, LoginActivity.class), 200);
            }
        });

        propsListener = new PayManager.ConsumeCallback() {
            @Override
            public void onConsumeSuccess(String propsName, int propsId, int type) {
                Logger2.debug("jdoe stamp onSuccess propsId : " + propsId);
                // RESULT_OK tells the launching screen that the unlock succeeded; the page then
                // drops the unlock layout for ad mode and reloads the balance.
                setResult(RESULT_OK);
                setAdMode();
                refreshBalance();
                LoadingDialog.dismiss();
                if(type == 101)
                    //reports M-ticket unlock success
                    EventReporter2.reportTicketUnlockSuccess("M_ticket_unlock_success", "from", "_page");
                ToastUtils.showText(StampActivity.this.getResources().getString(R.string.mm_event_result_success), Toast.LENGTH_SHORT);
            }

            @Override
            public void onConsumePending(String propsName, int propsId, int type) {
                Logger2.debug("jdoe stamp onCharge propsId : " + propsId);
                LoadingDialog.dismiss();
                // A pending consume is treated as not having enough stamps.
                ToastUtils.showText(StampActivity.this.getResources().getString(R.string.mm_stamp_not_enough_stamp), Toast.LENGTH_SHORT);
            }

            @Override
            public void onConsumeUnavailable(String propsName, int propsId, int type) {
                Logger2.debug("jdoe stamp onStatus propsId : " + propsId);
                LoadingDialog.dismiss();
            }

            @Override
            public void onConsumeFailed(String propsName, int propsId, int type) {
                Logger2.debug("jdoe stamp onError propsId : " + propsId);
                LoadingDialog.dismiss();
                ToastUtils.showText(StampActivity.this.getResources().getString(R.string.mm_shop_buy_fail_msg), Toast.LENGTH_SHORT);
            }
        };

        balanceListener = new PayManager.BalanceCallback() {

            @Override
            public void onBalanceFailed(String moduleName, int status) {
                Logger2.debug("jdoe stamp balance onError");
                LoadingDialog.dismiss();
            }

            @Override
            public void onBalanceLoaded(String moduleName, String gold, final String stamp, int status) {
                Logger2.debug("jdoe stamp balance onSuccess : coinBalance : " + gold + "  stampBalance : " + stamp);
                LoadingDialog.dismiss();
                // stamp is parsed with Integer.valueOf; a non-integer string throws inside this
                // block, and neither the texts nor the report are updated.
                SubscriptionUtils.runAsync(() -> {
                    unlockBalanceText.setText(String.format(getResources().getString(R.string.mm_stamp_my_m), Integer.valueOf(stamp)));
                    normalBalanceText.setText(String.format(getResources().getString(R.string.mm_stamp_my_m), Integer.valueOf(stamp)));
                    // The ad click is reported once, after the balance is known
                    if (pendingReport) {
                        // Example: after an ad click in ad mode with stamp "950", it reports "_800
                        // <= M < 1200". In login mode neither flag is set, so pendingReport stays
                        // raised for a later balance.
                        if (isStampShown) {
                            EventReporter2.reportTicketGetTicketShown("M_ticket_getM_ticket_shown", "M-ticket",
                                    "_" + getBalanceRange(Integer.valueOf(stamp)));
                            pendingReport = false;
                        }
                        if (isAdsMode) {
                            EventReporter2.reportTicketUnlockPageAdsClick("M_ticket_unlockpage_ads_click", "M-ticket",
                                    "_" + getBalanceRange(Integer.valueOf(stamp)));
                            pendingReport = false;
                        }
                    }
                });
            }
        };
    }

    // Buckets the balance into 400-wide ranges for event reporting
    private String getBalanceRange(int stamp){
        String range = "";
        // Integer division picks the bucket: 950 / 400 = 2. Division truncates toward zero, so
        // -399 gives 0 and lands in the first bucket.
        int remainder = stamp / 400;

        Logger2.debug("jdoe stamp remainder : " + remainder);

        switch(remainder){
            case 0: range = "0 <= M < 400"; break;
            case 1: range = "400 <= M < 800"; break;
            case 2: range = "800 <= M < 1200"; break;
            case 3: range = "1200 <= M < 1600"; break;
            case 4: range = "1600 <= M < 2000"; break;
            case 5: range = "2000 <= M < 2400"; break;
            case 6: range = "2400 <= M < 2800"; break;
            case 7: range = "2800 <= M < 3200"; break;
            case 8: range = "3200 <= M < 3600"; break;
            case 9: range = "3600 <= M < 4000"; break;
            case 10: range = "4000 <= M < 4400"; break;
            case 11: range = "4400 <= M < 4800"; break;
            case 12: range = "4800 <= M < 5200"; break;
            case 13: range = "5200 <= M < 5600"; break;
            case 14: range = "5600 <= M < 6000"; break;
            case 15: range = "6000 <= M < 6400"; break;
        }

        // A quotient of 16 or more (balance 6400 and up) gives "6000+"; a negative quotient
        // matches no case and returns the empty string.
        return (remainder > 15) ? "6000+" : range;
    }

    /**
     * Clears both report flags, so an armed ad-click report is not sent while the user is logged
     * out.
     */
    private void setLoginMode() {
        SubscriptionUtils.runAsync(() -> {
            unlockItemLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            adVisitLayout.setVisibility(View.GONE);
        });

        isDefaultMode = true;
        isStampShown = false;
        isAdsMode = false;
    }

    /**
     * The shown price is the unit price times itemNum, so a price of "50" with itemNum 3 shows
     * 150. The ad area stays visible next to the item.
     */
    private void setUnlockMode() {
        SubscriptionUtils.runAsync(() -> {
            unlockItemLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
            adVisitLayout.setVisibility(View.VISIBLE);
            itemNameText.setText(itemName);
            priceText.setText("" + Integer.valueOf(stampPrice) * itemNum);
            unlockBalanceText.setText(String.format(getResources().getString(R.string.mm_stamp_my_m),
                    (int) UserManager.getInstance().getUser().getStampBalance()));
            itemNumText.setText(String.format(getResources().getString(R.string.mm_stamp_item_num), itemNum));
        });

        isDefaultMode = false;
        isStampShown = false;
        isAdsMode = true;
    }

    /**
     * The item layout is hidden and the cached balance is shown; this is the mode entered after a
     * successful unlock or a login.
     */
    private void setAdMode() {
        SubscriptionUtils.runAsync(() -> {
            unlockItemLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            adVisitLayout.setVisibility(View.VISIBLE);
            normalBalanceText.setText(String.format(getResources().getString(R.string.mm_stamp_my_m),
                    (int) UserManager.getInstance().getUser().getStampBalance()));
        });

        isDefaultMode = false;
        isStampShown = true;
        isAdsMode = false;
    }

    /**
     * Type 2 is passed through to fetchBalance; balanceListener dismisses the loading dialog on
     * both success and failure.
     */
    private void refreshBalance() {
        LoadingDialog.show(this, "", null);
        PayManager.getInstance().setBalanceCallback(balanceListener).fetchBalance(boxKey, 2);
    }
}
