/*
 * Runs the coin recharge screen: it loads the purchasable items into a grid, shows the user's
 * name, avatar and balance, and carries a purchase from an item tap to a confirmed payment.
 * onCreate reads the entry tag and session key, builds the views and callbacks, then fetches the
 * item list and the balance. A tap creates an order through PayUtils.payItem, and orderCallback
 * hands the order id to payCallback.purchase. payCallback.onCancel starts pollOrderResult, which
 * queries the order on a timer until onPaySuccess or onError stops it. chargeTag, selectedPrice
 * and selectedBean are shared by these callbacks to pick analytics events and the activity result
 * code.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import rx.Subscription;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.MyApplication;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseChargeRsp;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOQueryOrderResp;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.GoogleSMSPayWebView;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.ui.user.LoginActivity;
import com.mivelin.multiplayermaster.utils.CoreStatus;
import com.mivelin.multiplayermaster.utils.RoundedTransform;
import com.mivelin.multiplayermaster.utils.pay.PayUtils;
import com.mivelin.multiplayermaster.utils.pay.PaymentCallbackBase;
import com.mivelin.multiplayermaster.view.HexagonIconView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.belnevik.sdk.kpayinternational.util.KPayResultHandler;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReChargeActivity extends BaseActivity implements com.adjust.sdk.a.l
{
    private GridView gridView;
    private Button backButton;
    private TextView helpText;
    private TextView moneyText;
    private TextView nameText;
    private TextView idText;
    private Bundle extras;
    private HexagonIconView headIcon;

    private PayUtils.ChargeCallback chargeInfoCallback;
    private ChargeAdapter.ChargeSelectListener itemClickCallback;

    /**
     * Entry source taken from the into_charge_tag extra in onCreate. It picks the analytics suffix
     * and the result code on success, and stays null when the extra is absent.
     */
    private String chargeTag = null;

    ChargeAdapter adapter = null;
    /**
     * Backing list handed to ChargeAdapter; its contents are replaced later through
     * adapter.updateData.
     */
    private ArrayList<BaseChargeRsp.DataBean> dataList = new ArrayList<>();
    /**
     * Item from the last tap by a signed-in user. It is read when the order is created and when
     * revenue is tracked in a.
     */
    private BaseChargeRsp.DataBean selectedBean = null;

    /**
     * Session key from the mcboxkey cookie, or empty when there are no saved cookies. Every order,
     * balance and order-status request sends it, and isLoggedIn requires it to be non-empty.
     */
    String userKey = "";
    private PayUtils.PayOrderCallback orderCallback = null;
    private PaymentCallbackBase payCallback = null;

    /**
     * Timer subscription of the running order poll; null when no poll is running.
     */
    private Subscription subscription = null;
    /**
     * Number of order queries made by the current poll; stopPolling sets it back to 0.
     */
    int pollCount = 0;
    /**
     * Price of the selected item in getHebiPrice units, -1 until an item is tapped. Analytics
     * report it as, for example, 499coin.
     */
    private int selectedPrice = -1;

    /**
     * Set when the login screen returns RESULT_OK. It lets the next forced connection-state event
     * reload the screen.
     */
    private boolean returnedFromLogin = false;
    /**
     * Shows the loading dialog, then polls the order status. Each tick calls
     * PayUtils.queryOrderResult with queryCallback. onPaid finishes the purchase, onPending leaves
     * the timer running, and onError stops polling and shows an error toast.
     */
    private void pollOrderResult(final String orderId)
    {
        cancelRequests();
        PayUtils.OrderQueryCallback queryCallback = new PayUtils.OrderQueryCallback()
        {
            @Override
            public void onPaid(BaseOQueryOrderResp response)
            {

                // onPaySuccess also stops this poll, so later ticks do not query again.
                onPaySuccess();
                Logger.d("dev pay result");

            }

            @Override
            public void onPending(BaseOQueryOrderResp response)
            {

            }

            @Override
            public void onError(BaseOQueryOrderResp response)
            {
                stopPolling();
                ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_error), Toast.LENGTH_SHORT);

                // Only the normal, minigame and vip tags report a failure event. Other tags and a
                // null tag report nothing.
                if (!StringUtils.isEmpty(chargeTag) && chargeTag.equals("recharge_normal"))
                {
                    EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", selectedPrice + "coin", "_fail");
                }
                else if (!StringUtils.isEmpty(chargeTag) && chargeTag.equals("recharge_minigame"))
                {
                    EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", selectedPrice + "coin", "_fail");
                }
                else if (!StringUtils.isEmpty(chargeTag) && chargeTag.equals("recharge_vip"))
                {
                    EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", selectedPrice + "coin", "_fail");
                }

            }

        };

        // query the order every 3 seconds, giving up after 9 queries
        subscription = SubscriptionUtils.timer(3L, TimeUnit.SECONDS).onBackpressureDrop().take(10).observeOn(rx.schedulers.Schedulers.io()).subscribe(tick ->
        {
            // Each tick is observed on the io scheduler, and the count is bumped before the query
            // is sent.
            pollCount++;
            PayUtils.queryOrderResult(userKey, orderId, queryCallback);
            // On the 9th tick the count is reset and stopPolling unsubscribes the timer and
            // dismisses the dialog. A paid or failed result ends the poll sooner through the same
            // stopPolling.
            if (pollCount == 9)
            {
                pollCount = 0;
                stopPolling();
            }
        });
    }

    /**
     * Does nothing unless isLoggedIn holds. On success it writes the coin count into the balance
     * text; on failure it only logs.
     */
    private void refreshBalance(final String userKey)
    {
        if (isLoggedIn())
        {
            PayUtils.queryBalance(userKey, new PayUtils.BalanceCallback()
            {
                @Override
                public void onFailure()
                {
                    Logger.d("dev pay balance : error");

                }

                @Override
                public void onSuccess(int coins)
                {
                    moneyText.setText("" + coins);
                    Logger.d("dev pay balance : " + coins);
                }
            });
        }
    }

    /**
     * initClickListeners must run before the adapter is built, because it creates
     * itemClickCallback, which the ChargeAdapter constructor receives.
     */
    private void initViews()
    {
        gridView = (GridView) findViewById(R.id.mm_charge_gridview);
        backButton = (Button) findViewById(R.id.charge_title_backBt);
        helpText = (TextView) findViewById(R.id.mm_charge_tv2);
        moneyText = (TextView) findViewById(R.id.mm_charge_money);
        nameText = (TextView) findViewById(R.id.mm_charge_name);
        idText = (TextView) findViewById(R.id.mm_charge_id);
        headIcon = (HexagonIconView) findViewById(R.id.mm_charge_head_icon);

        loadUserInfo();
        initClickListeners();
        adapter = new ChargeAdapter(this, dataList, itemClickCallback);
        gridView.setAdapter(adapter);
    }

    /**
     * Besides the two click handlers, this builds all four payment callbacks. onCreate calls
     * payCallback.registerListeners right after initViews, so payCallback must be created here.
     */
    private void initClickListeners()
    {
        backButton.setOnClickListener(view -> finish());
        helpText.setOnClickListener(view -> startActivity(new Intent(this, GoogleSMSPayWebView.class)));
        initChargeInfoCallback();
        initOrderCallback();
        initItemClickCallback();

        payCallback = new PaymentCallbackBase()
        {
            @Override
            public void onStart()
            {
                Logger.d("onGoogleDialogShow");
                LoadingDialog.dismiss();
            }

            @Override
            public void onErrorCode(int code)
            {

            }


            @Override
            public void onOrderCreated(String orderId)
            {
                Logger.d("dev charge onPayResultSuccess");
            }

            @Override
            public void onOrderFailed(String orderId, int orderStatus, String errCode)
            {
                Logger.d("dev charge onPayResultError");

                if (!StringUtils.isEmpty(chargeTag) && chargeTag.equals("recharge_normal"))
                {
                    EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", selectedPrice + "coin", "_fail");
                }
                else if (!StringUtils.isEmpty(chargeTag) && chargeTag.equals("recharge_minigame"))
                {
                    EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", selectedPrice + "coin", "_fail");
                }
                else if (!StringUtils.isEmpty(chargeTag) && chargeTag.equals("recharge_vip"))
                {
                    EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", selectedPrice + "coin", "_fail");
                }

            }

            @Override
            public void onOrderSuccess(String orderId, String orderName, String orderAmount)
            {
                // Passes the order id, amount and name, with this activity as the last argument.
                com.adjust.sdk.a.j.a(orderId, orderAmount, orderName, ReChargeActivity.this);

            }

            @Override
            public void onQueryDone()
            {

            }

            @Override
            public void onCancel(String orderId)
            {
                Logger.d("dev charge onPayResultPending");
                pollOrderResult(orderId);
            }

            @Override
            public void onLogError(String errorCode)
            {
                Logger.d("dev charge onPayResultCancel");

                if (!StringUtils.isEmpty(chargeTag) && chargeTag.equals("recharge_normal"))
                {
                    EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", selectedPrice + "coin", "_fail");
                }
                else if (!StringUtils.isEmpty(chargeTag) && chargeTag.equals("recharge_minigame"))
                {
                    EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", selectedPrice + "coin", "_fail");
                }
                else if (!StringUtils.isEmpty(chargeTag) && chargeTag.equals("recharge_vip"))
                {
                    EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", selectedPrice + "coin", "_fail");
                }

            }
        };
    }

    /**
     * cancelRequests shows the loading dialog, then the item list is requested. On success
     * chargeInfoCallback fills the grid and dismisses the dialog. The callback is rebuilt when it
     * is null so the request never receives a null callback.
     */
    private void requestCharge()
    {
        cancelRequests();
        if (chargeInfoCallback == null)
        {
            initChargeInfoCallback();
        }
        addSubscription(PayUtils.createPayOrder(chargeInfoCallback));
    }

    /**
     * Handles the reply to PayUtils.payItem, which is sent from onChargeSelected.
     */
    private void initOrderCallback()
    {
        orderCallback = new PayUtils.PayOrderCallback()
        {
            @Override
            public void onFailure()
            {
                // Dismisses the dialog opened by the item tap, then shows two toasts and reports
                // the failure for the three known tags.
                cancelTasks();
                ToastUtils.showText("order error", Toast.LENGTH_SHORT);
                ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_error), Toast.LENGTH_SHORT);

                if (!StringUtils.isEmpty(chargeTag) && chargeTag.equals("recharge_normal"))
                {
                    EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", selectedPrice + "coin", "_fail");
                }
                else if (!StringUtils.isEmpty(chargeTag) && chargeTag.equals("recharge_minigame"))
                {
                    EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", selectedPrice + "coin", "_fail");
                }
                else if (!StringUtils.isEmpty(chargeTag) && chargeTag.equals("recharge_vip"))
                {
                    EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", selectedPrice + "coin", "_fail");
                }

            }

            @Override
            public void onSuccess(String orderId)
            {
                // A null selectedBean skips the purchase step for this order id.
                if (selectedBean != null)
                {
                    payCallback.purchase(ReChargeActivity.this, orderId, selectedBean);
                }
            }
        };
    }

    /**
     * Builds the grid's tap handler; it must exist before the ChargeAdapter that receives it is
     * built.
     */
    private void initItemClickCallback()
    {
        itemClickCallback = new ChargeAdapter.ChargeSelectListener()
        {
            @Override
            public void onChargeSelected(BaseChargeRsp.DataBean bean, int adapterPosition)
            {
                // A visitor is sent to LoginActivity with request code PayUtils.privilegeCode.
                // onActivityResult matches that code to set returnedFromLogin.
                if(!isLoggedIn())
                {
                    Intent loginIntent = new Intent(ReChargeActivity.this,LoginActivity.class);
                    ReChargeActivity.this.startActivityForResult(loginIntent,PayUtils.privilegeCode);
                }
                else
                {
                    // The selection is stored before the order request so that orderCallback, the
                    // failure reports and a all see the tapped item.
                    selectedBean = bean;
                    selectedPrice = selectedBean.getHebiPrice();
                    LoadingDialog.show(ReChargeActivity.this, "", null);

                    // The amount sent is the price divided by 100, for example 499 gives 4.99. The
                    // remaining arguments are fixed values and PayUtils.payCode, which onCreate
                    // fills when it is empty.
                    addSubscription(PayUtils.payItem(userKey, 3, bean.getHebiPrice() / 100.0, bean.getId(), 1, 0, PayUtils.payCode, orderCallback));


                }


            }
        };
    }

    private void initChargeInfoCallback()
    {
        chargeInfoCallback = new PayUtils.ChargeCallback()
        {
            @Override
            public void onFailure()
            {
                Logger.d("dev charge error");
                cancelTasks();

            }

            @Override
            public void onSuccess(BaseChargeRsp info)
            {
                // Logs the first entry of the data list when there is one.
                Logger.d("dev charge :   code : " + info.code + "  googleId : " + (info.getData().isEmpty() ? "" : ((BaseChargeRsp.DataBean) info.getData().get(0)).getGoogleId()));
                // Replaces the grid data, asks for a redraw and dismisses the dialog opened by
                // requestCharge.
                adapter.updateData(info.getData());
                loadChargeList();
                cancelTasks();
            }
        };
    }

    /**
     * Stops polling, reloads the balance, shows a success toast and reports success.
     * recharge_normal sets result 6502 and keeps the screen open. minigame and vip set 6506, shop
     * sets 6508 and private sets 6509, and all four also finish. A null or any other tag, such as
     * recharge_four_d, gets only the toast, the balance refresh and the stopped poll.
     */
    private void onPaySuccess()
    {
        stopPolling();
        refreshBalance(userKey);
        ToastUtils.showText(getResources().getString(R.string.mm_pay_pay_success), Toast.LENGTH_SHORT);

        if (!StringUtils.isEmpty(chargeTag) && chargeTag.equals("recharge_normal"))
        {
            EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", selectedPrice + "coin", "_success");
            EventReporter2.reportChargeSuccess("charge_success", "from", "_mywallet");
            setResult(6502);
        }
        else if (!StringUtils.isEmpty(chargeTag) && chargeTag.equals("recharge_minigame"))
        {
            EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", selectedPrice + "coin", "_success");
            EventReporter2.reportChargeSuccess("charge_success", "from", "_minigame");
            setResult(6506);
            finish();
        }
        else if (!StringUtils.isEmpty(chargeTag) && chargeTag.equals("recharge_vip"))
        {
            EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", selectedPrice + "coin", "_success");
            EventReporter2.reportChargeSuccess("charge_success", "from", "_vip");
            setResult(6506);
            finish();
        }
        else if (!StringUtils.isEmpty(chargeTag) && chargeTag.equals("recharge_shop"))
        {
            EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", selectedPrice + "coin", "_success");
            EventReporter2.reportChargeSuccess("charge_success", "from", "_mall");
            setResult(6508);

            finish();
        }
        else if (!StringUtils.isEmpty(chargeTag) && chargeTag.equals("recharge_private"))
        {
            EventReporter2.reportMyWalletChargeButtonClick("mywallet_chargebutton_click", selectedPrice + "coin", "_success");
            EventReporter2.reportChargeSuccess("charge_success", "from", "_sf");
            setResult(6509);
            finish();
        }

    }

    /**
     * Can be called when no poll is running. It still dismisses the dialog and zeroes the count,
     * and skips the unsubscribe when subscription is null.
     */
    final void stopPolling()
    {
        cancelTasks();
        pollCount = 0;
        if (subscription != null)
        {
            SubscriptionUtils.unsubscribeQuietly(subscription);
            subscription = null;
        }
    }

    /**
     * Shows the loading dialog through SubscriptionUtils.runAsync and swallows any exception from
     * showing it. It runs before the item request and before each order poll.
     */
    private void cancelRequests()
    {
        SubscriptionUtils.runAsync(() ->
        {
            try
            {
                LoadingDialog.show(this, "", null);
            }
            catch (Exception e)
            {
            }
        });
    }

    /**
     * Dismisses the loading dialog the same way and also swallows exceptions. It is called from
     * every path that ends a request or a poll.
     */
    private void cancelTasks()
    {
        SubscriptionUtils.runAsync(() ->
        {
            try
            {
                LoadingDialog.dismiss();
            }
            catch (Exception e)
            {
            }
        });
    }

    /**
     * True only when all three hold: a non-empty session key, the core ready for this activity,
     * and no sync in progress.
     */
    private boolean isLoggedIn()
    {
        return !StringUtils.isEmpty(userKey) && CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing();
    }

    /**
     * Fills the name and id from UserManager when a user exists and the core is ready and idle.
     * Otherwise it shows the visitor greeting, an empty id and the default avatar background. In
     * both cases the avatar is then loaded through Picasso into a Target that sets or clears
     * headIcon's bitmap.
     */
    private void loadUserInfo()
    {
        UserSimple simple = UserManager.getInstance().getUser();
        if (simple != null && CoreStatus.isCoreReadyFor(this) && !CoreStatus.isCoreSyncing())
        {
            nameText.setText(simple.getNickName());
            idText.setText(String.format(getResources().getString(R.string.mm_charge_id), simple.getUserId() + ""));
        }
        else
        {
            nameText.setText(getResources().getString(R.string.hello_visitor_tip));
            idText.setText(String.format(getResources().getString(R.string.mm_charge_id), ""));
            headIcon.setBackgroundResource(R.drawable.avarta_default_big);
        }
        // Picasso holds a Target only weakly, so storing it as headIcon's tag keeps it reachable
        // until the load completes.
        Target target = new Target()
        {

            @Override
            public void onPrepareLoad(Drawable arg0)
            {
                headIcon.setBitmap(null);
            }

            @Override
            public void onBitmapLoaded(Bitmap loadedBitmap, Picasso.LoadedFrom arg1)
            {
                headIcon.setBitmap(loadedBitmap);
            }

            @Override
            public void onBitmapFailed(Drawable arg0)
            {
                headIcon.setBitmap(null);
            }
        };

        // With no user or no avatar URL, the default drawable is loaded instead, into the same
        // tagged Target.
        if(simple == null || StringUtils.isEmpty(simple.getAvatarUrl()))
        {


            // With no user or no avatar URL, the default drawable is loaded as the image itself,
            // not only as placeholder and error.
            headIcon.setTag(target);
            Picasso.with(this).load(R.drawable.avarta_default_big).transform(new RoundedTransform(0.0F)).placeholder(R.drawable.avarta_default_big)
                .error(R.drawable.avarta_default_big).into(target);

        }
        else
        {


            headIcon.setTag(target);
            Picasso.with(this).load(simple.getAvatarUrl()).transform(new RoundedTransform(0.0F)).placeholder(R.drawable.avarta_default_big)
                .error(R.drawable.avarta_default_big).into((Target) headIcon.getTag());
        }
    }


    /**
     * Compares adjustVerification.a() against the verification states. The passed state tracks
     * revenue for selectedBean's formatted price in USD with its Google id. Failed, unknown and
     * any other state each send their own event token instead.
     */
    @Override
    public void a(com.adjust.sdk.a.g adjustVerification)
    {
        if (adjustVerification.a() == com.adjust.sdk.a.i.ADJPVerificationStatePassed)
        {
            MyApplication.trackAdjustRevenue(PayUtils.formatPrice(selectedBean.getHebiPrice()), "USD", selectedBean.getGoogleId());
            Logger.d("dev adjust in normal");
        }
        else if (adjustVerification.a() == com.adjust.sdk.a.i.ADJPVerificationStateFailed)
        {
            com.adjust.sdk.Adjust.trackEvent(new com.adjust.sdk.AdjustEvent("ADJUST_EVENT_TOKEN_FAILED"));
            Logger.d("dev adjust in failed");
        }
        else if (adjustVerification.a() == com.adjust.sdk.a.i.ADJPVerificationStateUnknown)
        {
            com.adjust.sdk.Adjust.trackEvent(new com.adjust.sdk.AdjustEvent("ADJUST_EVENT_TOKEN_UNKNOWN"));
            Logger.d("dev adjust in unknown");
        }
        else
        {
            com.adjust.sdk.Adjust.trackEvent(new com.adjust.sdk.AdjustEvent("ADJUST_EVENT_TOKEN_NOT_VERIFIED"));
            Logger.d("dev adjust in not verified");
        }
    }

    /**
     * Redraws the grid through runAsync after adapter.updateData has replaced its data.
     */
    public void loadChargeList()
    {
        SubscriptionUtils.runAsync(() -> adapter.notifyDataSetChanged());
    }

    /**
     * The result goes first to KPayResultHandler, ignoring its exceptions. Then a RESULT_OK from
     * the login request marks returnedFromLogin for onEventMainThread.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        try
        {
            KPayResultHandler.handleActivityResult(requestCode, resultCode, data);
        }
        catch (Exception e)
        {
            // Ignore.
        }
        try {
            if (requestCode == PayUtils.privilegeCode && resultCode == RESULT_OK)
            {
                returnedFromLogin = true;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Steps run in this order because userKey and payCode must be set before the requests that
     * send them, and payCallback exists only once initViews has run. EventBus registration here is
     * undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_charge);
        EventBusUtils.registerSubscriber(this);

        // 接收跳转进来的FROM标志
        if (getIntent() != null)
        {
            extras = getIntent().getExtras();

            if (extras != null && getIntent().hasExtra("into_charge_tag"))
            {
                chargeTag = extras.getString("into_charge_tag");

                Logger.d("dev recharge tag : " + chargeTag);

                // Each known tag reports its own entry source. An unknown tag reports nothing but
                // is still kept for onPaySuccess.
                if (chargeTag.equals("recharge_normal"))
                {
                    EventReporter2.reportEnterCharge("enter_charge", "from", "_wallet");

                }
                else if (chargeTag.equals("recharge_minigame"))
                {
                    EventReporter2.reportEnterCharge("enter_charge", "from", "_minigame");
                }
                else if (chargeTag.equals("recharge_vip"))
                {
                    EventReporter2.reportEnterCharge("enter_charge", "from", "_vip");
                }
                else if (chargeTag.equals("recharge_shop"))
                {
                    EventReporter2.reportEnterCharge("enter_charge", "from", "_mall");
                }
                else if (chargeTag.equals("recharge_private"))
                {
                    EventReporter2.reportEnterCharge("enter_charge", "from", "_sf");
                }
                else if (chargeTag.equals("recharge_four_d"))
                {
                    EventReporter2.reportEnterCharge("enter_charge", "from", "_4D");
                }

            }
        }


        if (ServerApi.loadSavedCookies() != null)
        {
            userKey = ServerApi.loadSavedCookies().get("mcboxkey");
        }
        else
        {
            userKey = "";
        }

        // An empty pay code is replaced with PayUtils.emptyValue before any order sends
        // PayUtils.payCode.
        if (StringUtils.isEmpty(PayUtils.getPayCode()))
        {
            PayUtils.payCode = PayUtils.emptyValue;
        }

        initViews();
        // Both requests go out at once; the item list and the balance fill in independently.
        requestCharge();
        refreshBalance(userKey);
        payCallback.registerListeners();
    }



    /**
     * Unregisters from EventBus, matching the registration in onCreate.
     */
    @Override protected void onDestroy()
    {
        super.onDestroy();
        EventBusUtils.unregisterSubscriber(this);
    }
    /**
     * Reloads only when the event is forced and either the user came back from login or the intent
     * carries IsComeFromStart. A forced event with neither condition, or any unforced event,
     * returns early. The session key is read again from the cookies before the balance, item list
     * and user info reloads that use it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(com.mivelin.multiplayermaster.core.callbacks.ServerConnector.ConnectionStateEvent event)
    {
        if (!event.forced || !returnedFromLogin && !getIntent().hasExtra("IsComeFromStart"))
        {
            return;
        }
        if (ServerApi.loadSavedCookies() != null)
        {
            userKey = ServerApi.loadSavedCookies().get("mcboxkey");
        }
        else
        {
            userKey = "";
        }

        refreshBalance(userKey);
        requestCharge();
        loadUserInfo();
    }
    /**
     * Registers the payment listeners again on every resume, in addition to the call in onCreate.
     */
    @Override protected void onResume()
    {
        super.onResume();
        payCallback.registerListeners();


    }
}
