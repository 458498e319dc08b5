/*
 * Drives a payment test screen with four buttons: two query a balance, one calls requestOrder, and
 * one starts polling an order's status. All of them use an mcboxkey value read from saved cookies.
 * The PayOrderCallback built in requestOrder stores the order id on success and passes it to
 * startPayment, which registers channel-list and pay listeners on the PaySdk storage and starts
 * channel loading. When the SDK reports onCancel, or the pay button is pressed, startPolling
 * subscribes a capped timer stream. Each tick queries the order result through PayUtils until a
 * paid or error answer calls stopPolling. The subscription field is the state shared by
 * startPolling and stopPolling.
 */
package com.mivelin.multiplayermaster.ui.Pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import rx.Subscription;

import rx.schedulers.Schedulers;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOQueryOrderResp;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.LoadingDialogHelper;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.pay.PayUtils;
import com.belnevik.sdk.kpayinternational.PaySdk;
import com.belnevik.sdk.kpayinternational.model.PayChannel;
import com.belnevik.sdk.kpayinternational.listener.ChannelListListener;
import com.belnevik.sdk.kpayinternational.listener.PayListener;
import com.belnevik.sdk.kpayinternational.util.KPayResultHandler;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public class PayActivity extends BaseActivity {

    private Button orderButton;
    private Button payButton;
    private Button chargeButton;
    private Button balanceButton;

    /**
     * Set in bindViews from the "mcboxkey" cookie and may be null if that cookie is missing. The
     * listeners and PayOrderPollAction read it at use time, not at creation, so later reads see
     * the current value.
     */
    String mcboxKey = "";
    /**
     * Stays empty until the order callback's onSuccess stores an id. startPollingForOrder polls
     * whatever value is here at click time, including the empty string.
     */
    String orderId = "";

    private int pollCount = 2;
    private int channelIndex = 1;
    private double rate = 1;
    private int step = 1;
    private int state = 0;

    /**
     * Non-null only while a poll started by startPolling is live. stopPolling unsubscribes it and
     * resets it to null.
     */
    private Subscription subscription = null;

    /**
     * Validates the order id, then wires the SDK. The channel listener is registered and channels
     * are loaded before the pay listener is set, so payment outcomes reach the listener below
     * through the shared PaySdk storage.
     */
    private void startPayment(String orderId) {
        // An empty or null id stops here with a toast, so no SDK listener is installed for it.
        if (StringUtils.isEmpty(orderId)) {
            ToastUtils.showText("tavi orderId is empty", Toast.LENGTH_SHORT);
            return;
        }

        // Only reports: errors become a toast, and each loaded channel's id, title and type is
        // logged.
        final ChannelListListener listListener = new ChannelListListener() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtils.showText("tavi pay getChannel error s : " + msg + " error i : " + errorCode, Toast.LENGTH_SHORT);
            }

            @Override
            public void onChannelsLoaded(List<PayChannel> list) {
                for (int i = 0; i < list.size(); i++) {
                    Logger.d("tavi pay channel : id : " + list.get(i).getId() + "  title : " + list.get(i).getTitle() + "  type : "+list.get(i).getChannelType());
                }
            }
        };
        // The listener is set before loadChannels so that results from the load have a receiver.
        PaySdk.getStorage().setChannelListListener(listListener);
        PaySdk.getStorage().loadChannels();
        onOrderReady(orderId);
        // Each outcome shows a long toast and logs. Only onCancel goes further and begins polling.
        PayListener listener = new PayListener() {
            @Override
            public void onOrderCreated(String orderId) {
                ToastUtils.showText("支付成功", Toast.LENGTH_LONG);
                Logger.d("tavi pay 支付成功");
            }

            @Override
            public void onOrderFailed(String orderId, int errorCode, String errorMsg) {
                ToastUtils.showText("支付失败，错误消息:" + errorMsg, Toast.LENGTH_LONG);
                Logger.d("tavi pay 支付失败，错误消息: " + errorMsg + "    id : " + orderId + "   errorcode : " + errorCode);
            }

            @Override
            public void onCancel(String orderId) {
                ToastUtils.showText("支付进行中", Toast.LENGTH_LONG);
                Logger.d("tavi pay 支付进行中");
                // Polls with the order id the SDK hands back, not the activity's orderId field.
                startPolling(orderId);
            }

            @Override
            public void onLogError(String orderId) {
                ToastUtils.showText("支付取消", Toast.LENGTH_LONG);
                Logger.d("tavi pay 支付取消");
            }
        };
        PaySdk.getStorage().setPayListener(listener);
    }

    /**
     * Shows a loading dialog and subscribes a timer stream whose ticks each call
     * PayUtils.queryOrderResult through PayOrderPollAction. A paid or error answer ends the poll
     * through stopPolling, and a pending answer lets the next tick query again.
     */
    private void startPolling(String sdkOrderId) {
        // The dialog stays up until stopPolling dismisses it.
        LoadingDialogHelper.showLoading(this, "please wait", null);
        PayUtils.OrderQueryCallback queryCallback = new PayUtils.OrderQueryCallback() {
            @Override
            public void onPaid(BaseOQueryOrderResp oQueryOrderResp) {
                onPollFinished();
                Logger.d("tavi pay result");
            }

            @Override
            public void onPending(BaseOQueryOrderResp oQueryOrderResp) {
                // Only a toast with the server code and message. The subscription stays live, so
                // the next tick queries again.
                ToastUtils.showText("tavi pay result code : " + oQueryOrderResp.getCode() + "   message : " + oQueryOrderResp.getMsg() + "\n还没成功，轮询中", Toast.LENGTH_SHORT);
            }

            @Override
            public void onError(BaseOQueryOrderResp oQueryOrderResp) {
                stopPolling();
            }
        };
        // take(10) lets at most ten ticks through, so one startPolling call makes at most ten
        // queries. onBackpressureDrop discards ticks the subscriber cannot accept yet.
        // observeOn(Schedulers.io()) runs each query call on the IO scheduler rather than the main
        // thread. The returned Subscription is kept so stopPolling can cancel it early.
        subscription = SubscriptionUtils.timer(3L, TimeUnit.SECONDS).onBackpressureDrop().take(10).observeOn(Schedulers.io()).subscribe(PayOrderPollAction.create(this, sdkOrderId, queryCallback));
    }

    /**
     * Static entry used by PayStartClickListener. It polls the activity's stored orderId as it is
     * at click time.
     */
    static void startPollingForOrder(PayActivity activity, View view) {
        activity.startPolling(activity.orderId);
    }

    private void onOrderReady(String orderId) {

    }

    /**
     * Passes the key, which may be null, to PayUtils.queryBalance. Both outcomes are only logged,
     * and no view changes.
     */
    final void queryBalance(String mcboxKey) {
        PayUtils.queryBalance(mcboxKey, new PayUtils.BalanceCallback() {
            @Override
            public void onFailure() {

                Logger.d("tavi pay balance : error");

            }

            @Override
            public void onSuccess(int balance) {
                Logger.d("tavi pay balance : " + balance);

            }
        });
    }

    /**
     * Must run after setContentView, because each findViewById looks up the inflated activity_pay
     * layout. The cookie key is read here once, when the activity is created.
     */
    private void bindViews() {
        this.orderButton = (Button) findViewById(R.id.mm_get_button);
        this.payButton = (Button) findViewById(R.id.mm_pay_button);
        this.chargeButton = (Button) findViewById(R.id.mm_charge_button);
        this.balanceButton = (Button) findViewById(R.id.mm_balance_button);
        mcboxKey = ServerApi.loadSavedCookies().get("mcboxkey");
        // Logs only whether the key is null, never its value.
        Logger.d("tavi pay mcboxKey : " + (mcboxKey == null ? "null" : "<hidden>"));


        // built but not passed to any consume request
        PayUtils.ConsumeCallback consumeCallback = new PayUtils.ConsumeCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.showText("tavi pay consume success", Toast.LENGTH_SHORT);
                Logger.d("tavi pay consume success");
            }

            @Override
            public void onRetry(int creditUnits) {
                ToastUtils.showText("tavi pay consume need charge", Toast.LENGTH_SHORT);
                Logger.d("tavi pay consume onCharge");
                // A retry answer chains into a new order request through requestOrder.
                requestOrder();
            }

            @Override
            public void onFailure() {
                ToastUtils.showText("tavi pay consume error", Toast.LENGTH_SHORT);
                Logger.d("tavi pay consume onError");
            }

        };

        // The mm_get_button and mm_balance_button both query the balance. The pay button polls the
        // stored order, and the charge button calls requestOrder.
        this.orderButton.setOnClickListener(PayBalanceClickListener.create(this));
        this.payButton.setOnClickListener(PayStartClickListener.create(this));
        this.chargeButton.setOnClickListener(PayOrderClickListener.create(this));
        this.balanceButton.setOnClickListener(PayBalanceButtonListener.create(this));


    }

    /**
     * Checks the key first. StringUtils.isEmpty is true for both null and "", so a missing cookie
     * or an empty one only produces a toast.
     */
    final void requestOrder() {
        if (StringUtils.isEmpty(mcboxKey)) {
            ToastUtils.showText("mcboxKey为空", Toast.LENGTH_SHORT);
        } else {
            // built but not passed to any order request
            PayUtils.PayOrderCallback callback = new PayUtils.PayOrderCallback() {
                @Override
                public void onFailure() {
                    ToastUtils.showText("获取订单异常", Toast.LENGTH_SHORT);
                }

                @Override
                public void onSuccess(String orderId) {
                    ToastUtils.showText("tavi orderId : " + orderId, Toast.LENGTH_SHORT);
                    // The id is stored before startPayment runs, so a later pay-button press polls
                    // this same order.
                    PayActivity.this.orderId = orderId;
                    startPayment(orderId);
                }
            };
        }

    }

    /**
     * Dismisses the loading dialog and shows a toast on every call. The null check and reset mean
     * a repeated call does not unsubscribe the same subscription twice.
     */
    private void stopPolling() {
        LoadingDialogHelper.dismissLoading();
        ToastUtils.showText("轮序结束", Toast.LENGTH_SHORT);
        if (subscription != null) {
            SubscriptionUtils.unsubscribeQuietly(subscription);
            subscription = null;
        }


    }

    private void onPollFinished() {
        stopPolling();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands every activity result to the SDK's handler, which lets the payment screen it
        // launched report back.
        KPayResultHandler.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews looks up the buttons.
        setContentView(R.layout.activity_pay);
        bindViews();
    }
}
