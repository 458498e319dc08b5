/*
 * Base for a payment backend: it sends channel-list and charge requests through the shared
 * TaskQueue and relays results to listeners through Runnables posted on the main thread. A charge
 * goes from charge to the server, then to ChargeCallback, then to the subclass's startCharge with
 * the returned text. Channel queries are answered by ChannelListCallback, which calls
 * dispatchSuccess or dispatchFailure.
 */
package com.belnevik.sdk.kpayinternational.googleiab;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import com.belnevik.sdk.kpayinternational.PaySdk;
import com.belnevik.sdk.kpayinternational.model.Order;
import com.belnevik.sdk.kpayinternational.model.PayChannel;
import com.belnevik.sdk.kpayinternational.http.FormParams;
import com.belnevik.sdk.kpayinternational.http.TaskQueue;
import com.belnevik.sdk.kpayinternational.http.TextHttpTask;
import com.belnevik.sdk.kpayinternational.util.ApiUrls;

public abstract class PayApi {

    /**
     * Bound to the main looper, so each dispatch runs on the UI thread in the order posted,
     * whatever thread the HTTP callback used.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    protected static void post(Runnable r) {
        handler.post(r);
    }

    protected static void dispatchError(String message, int code, String detail) {
        post(new ErrorDispatch(message, code, detail));
    }

    static void dispatchFailure(int code, String message) {
        post(new FailureDispatch(code, message));
    }

    static void dispatchSuccess(List<PayChannel> channels) {
        post(new ChannelListDispatch(channels));
    }

    public static void queryChannels() {
        TextHttpTask httpTask = new TextHttpTask(ApiUrls.buildUrl("/payChannel/list"), "GET", new ChannelListCallback());
        FormParams params = new FormParams();
        // Both request types send proVersion 2 and the business id; buildParams repeats these two
        // before the order fields.
        params.put("proVersion", 2);
        params.put("businessId", PaySdk.getBusinessId());
        httpTask.setParams(params);
        TaskQueue.getInstance()
                .enqueue(httpTask);
    }

    protected static void dispatchNotice(String message) {
        post(new NoticeDispatch(message));
    }

    protected static void dispatchStart(String message) {
        post(new MessageDispatch(message));
    }

    protected FormParams buildParams(Order order) {
        FormParams params = new FormParams();
        params.put("proVersion", 2);
        params.put("businessId", PaySdk.getBusinessId());
        params.put("businessOrderId", order.getOrderId());
        params.put("channelId", order.getChannelId());
        params.put("amount", order.getAmount());
        params.put("currencyType", order.getCurrencyType());
        params.put("productName", order.getProductName());
        params.put("productDesc", order.getProductDesc());
        return params;
    }

    /**
     * Returns once the task is queued; the result arrives later through ChargeCallback.
     */
    public void charge(Activity activity, Order order) {
        TextHttpTask httpTask = new TextHttpTask(ApiUrls.buildUrl("/charge/order"), "POST", new ChargeCallback(this, activity, order));
        httpTask.setParams(buildParams(order));
        TaskQueue.getInstance()
                .enqueue(httpTask);
    }

    /**
     * Receives the charge response text, or an empty string when the response was null.
     */
    public abstract void startCharge(String url, Activity activity, Order order);

}
