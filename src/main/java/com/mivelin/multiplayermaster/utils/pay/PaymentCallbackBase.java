/*
 * Bridges a purchase through PaySdk to abstract hooks that a subclass implements. Each purchase
 * overload sets a channel-list listener on PaySdk storage, asks the SDK to fetch its global
 * button, builds an Order and submits it with pay(), and then sets a PayListener that forwards
 * order created, failed, cancelled and log-error events to the hooks. onStart and onOrderSuccess
 * reach the subclass only once registerListeners has installed the action listener, which purchase
 * does not do.
 */
package com.mivelin.multiplayermaster.utils.pay;

import android.app.Activity;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseChargeRsp;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGamePrivilegeRsp;
import com.belnevik.sdk.kpayinternational.PaySdk;
import com.belnevik.sdk.kpayinternational.model.CurrencyType;
import com.belnevik.sdk.kpayinternational.model.Order;
import com.belnevik.sdk.kpayinternational.model.PayChannel;
import com.belnevik.sdk.kpayinternational.listener.ChannelListListener;
import com.belnevik.sdk.kpayinternational.listener.PayActionListener;
import com.belnevik.sdk.kpayinternational.listener.PayListener;

import java.util.List;

public abstract class PaymentCallbackBase {
    public abstract void onCancel(String orderId);

    public abstract void onErrorCode(int code);

    public abstract void onLogError(String message);

    public abstract void onOrderCreated(String orderId);

    public abstract void onOrderFailed(String orderId, int code, String message);

    public abstract void onOrderSuccess(String orderId, String price, String priceCode);

    /**
     * Called when the channel list loads; a channel-list error goes to onErrorCode with only its
     * code, and its error text is dropped.
     */
    public abstract void onQueryDone();

    public abstract void onStart();

    /**
     * Builds the order from a charge response, taking the amount from getHebiPrice().
     */
    public void purchase(Activity activity, String orderId, BaseChargeRsp.DataBean googleInfo) {
        PaySdk.getStorage().setChannelListListener(new ChannelListListener() {
            @Override
            public void onChannelsLoaded(List<PayChannel> payChannels) {
                PaymentCallbackBase.this.onQueryDone();
            }

            @Override
            public void onError(int code, String error) {
                PaymentCallbackBase.this.onErrorCode(code);
            }
        });
        PaySdk.getInstance().fetchGlobalButton();
        startPurchase(activity, orderId, googleInfo);
        PaySdk.getStorage().setPayListener(new PayListener() {
            @Override
            public void onOrderCreated(String orderId) {
                PaymentCallbackBase.this.onOrderCreated(orderId);
            }

            @Override
            public void onOrderFailed(String orderId, int code, String message) {
                PaymentCallbackBase.this.onOrderFailed(orderId, code, message);
            }

            @Override
            public void onCancel(String orderId) {
                PaymentCallbackBase.this.onCancel(orderId);
            }

            @Override
            public void onLogError(String message) {
                PaymentCallbackBase.this.onLogError(message);
            }
        });
    }

    /**
     * Same as the other overload except that startPurchase takes the amount from getPrice() of a
     * privilege response.
     */
    public void purchase(Activity activity, String orderId, MiniGamePrivilegeRsp.DataBean googleInfo) {
        PaySdk.getStorage().setChannelListListener(new ChannelListListener() {
            @Override
            public void onChannelsLoaded(List<PayChannel> payChannels) {
                PaymentCallbackBase.this.onQueryDone();
            }

            @Override
            public void onError(int code, String error) {
                PaymentCallbackBase.this.onErrorCode(code);
            }
        });
        PaySdk.getInstance().fetchGlobalButton();
        startPurchase(activity, orderId, googleInfo);
        PaySdk.getStorage().setPayListener(new PayListener() {
            @Override
            public void onOrderCreated(String orderId) {
                PaymentCallbackBase.this.onOrderCreated(orderId);
            }

            @Override
            public void onOrderFailed(String orderId, int code, String message) {
                PaymentCallbackBase.this.onOrderFailed(orderId, code, message);
            }

            @Override
            public void onCancel(String orderId) {
                PaymentCallbackBase.this.onCancel(orderId);
            }

            @Override
            public void onLogError(String message) {
                PaymentCallbackBase.this.onLogError(message);
            }
        });
    }

    public void registerListeners() {
        PaySdk.getStorage().setActionListener(new PayActionListener() {
            @Override
            public void onStart() {
                PaymentCallbackBase.this.onStart();
            }

            @Override
            public void onOrderSuccess(String orderId, String price, String priceCode) {
                PaymentCallbackBase.this.onOrderSuccess(orderId, price, priceCode);
            }
        });
    }

    /**
     * Product name and description both use getGoogleName(), and getGoogleId() travels in the
     * order's Extra. Channel 101, type 100 and the dollar currency are the same for every order.
     */
    private void startPurchase(Activity activity, String orderId, BaseChargeRsp.DataBean googleInfo) {
        Order order = new Order();
        order.setOrderId(orderId);
        // googleInfo must be non-null, since its price is read here before anything else is sent.
        order.setAmount(PayUtils.formatPrice(googleInfo.getHebiPrice()));
        order.setChannelId(101);
        order.setType(100);
        // Sends the enum ordinal, so reordering CurrencyType's constants would change the value
        // sent.
        order.setCurrencyType(CurrencyType.DOLLAR.ordinal());
        order.setProductName(googleInfo.getGoogleName());
        order.setProductDesc(googleInfo.getGoogleName());
        Order.Extra extra = new Order.Extra();
        extra.setValue(googleInfo.getGoogleId());
        order.setExtra(extra);
        PaySdk.getStorage().pay(activity, order);
    }

    /**
     * Same fields as the other startPurchase, with the amount from getPrice().
     */
    private void startPurchase(Activity activity, String orderId, MiniGamePrivilegeRsp.DataBean googleInfo) {
        Order order = new Order();
        order.setOrderId(orderId);
        order.setAmount(PayUtils.formatPrice(googleInfo.getPrice()));
        order.setChannelId(101);
        order.setType(100);
        order.setCurrencyType(CurrencyType.DOLLAR.ordinal());
        order.setProductName(googleInfo.getGoogleName());
        order.setProductDesc(googleInfo.getGoogleName());
        Order.Extra extra = new Order.Extra();
        extra.setValue(googleInfo.getGoogleId());
        order.setExtra(extra);
        PaySdk.getStorage().pay(activity, order);
    }
}
