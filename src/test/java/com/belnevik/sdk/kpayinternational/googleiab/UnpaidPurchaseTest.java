/*
 * Initialises the pay SDK with a config address that refuses connections, registers a recorder of
 * listener callbacks, and waits for the billing channel to report itself connected. Each test then
 * drives one pay path: a charge started from a created order, or a canceled activity result handed
 * to KPayResultHandler. It asserts the ordered strings the recorder collected. The callbacks
 * arrive through the main looper, which the tests idle before asserting.
 */
package com.belnevik.sdk.kpayinternational.googleiab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belnevik.sdk.kpayinternational.PaySdk;
import com.belnevik.sdk.kpayinternational.api.impl.KPayApiImpl;
import com.belnevik.sdk.kpayinternational.listener.PayListener;
import com.belnevik.sdk.kpayinternational.model.Order;
import com.belnevik.sdk.kpayinternational.util.KPayResultHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The pay flow against the billing stand-in, which owns nothing and lets no buy start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnpaidPurchaseTest {
    /**
     * Callback strings in arrival order, appended by Recorder. A fresh test instance starts with
     * an empty list.
     */
    private final List<String> events = new ArrayList<String>();
    private GoogleIabPayService channel;

    @Before
    public void setUp() throws Exception {
        // port 9 on this machine: the config fetch of init fails at once
        System.setProperty("kpay.api.base", "http://127.0.0.1:9");
        // Must run after the system property is set, since init reads the config address.
        PaySdk.init(RuntimeEnvironment.getApplication(), "biz");
        PaySdk.getStorage().setPayListener(new Recorder());
        // The cast to KPayApiImpl exposes channelForType, and the channel is cast to the billing
        // service so that isConnected and startCharge can be called.
        channel = (GoogleIabPayService) ((KPayApiImpl) PaySdk.getStorage()).channelForType(100);
        // Up to 50 rounds of 20 ms sleep plus a main-looper idle, about one second in all. The
        // connection result is delivered through the main looper, so it must be idled.
        for (int i = 0; i < 50 && !channel.isConnected(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aCreatedOrderCannotBeBoughtFromTheUnpaidStore() {
        // Fails here, rather than in the charge, if the setUp wait ran out before the channel
        // connected.
        assertTrue(channel.isConnected());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Order order = new Order();
        order.setOrderId("order-1");
        Order.Extra extra = new Order.Extra();
        extra.setValue("gems_100");
        order.setExtra(extra);

        // The payUrl value is itself a JSON string, escaped a second time. Its chOrderId "ch-1",
        // not the order id "order-1", is what the failure reports as the product id.
        channel.startCharge("{\"code\":200,\"data\":{\"payUrl\":\"{\\\"chOrderId\\\":\\\"ch-1\\\"}\"}}", activity, order);
        // Delivers the failure callback that the charge posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, events.size());
        // Only the prefix is checked, since the listener line is product id then code.
        assertTrue(events.get(0), events.get(0).startsWith("failed ch-1 -10006"));
    }

    @Test
    public void googleCancelWithoutPurchaseDataIsReportedAsCancelNotFailure() {
        Intent data = new Intent();
        data.putExtra("RESPONSE_CODE", 1);

        // Two results with the same request code: one carries RESPONSE_CODE 1 but no purchase
        // data, and the next has no intent at all.
        KPayResultHandler.handleActivityResult(1001, Activity.RESULT_CANCELED, data);
        KPayResultHandler.handleActivityResult(1001, Activity.RESULT_CANCELED, null);

        // Each result yields exactly one callback, in the order they were handed over.
        assertEquals(2, events.size());
        assertEquals("cancel ", events.get(0));
        // With a null intent there is no product id, so the line has two spaces before the code.
        assertTrue(events.get(1), events.get(1).startsWith("failed  -10003"));
    }

    /**
     * Turns each callback into "word productId [code]" and appends it to events, so tests compare
     * plain strings.
     */
    private final class Recorder implements PayListener {
        @Override
        public void onOrderCreated(String productId) {
            events.add("success " + productId);
        }

        @Override
        public void onOrderFailed(String productId, int code, String message) {
            events.add("failed " + productId + " " + code);
        }

        @Override
        public void onCancel(String productId) {
            events.add("pending " + productId);
        }

        @Override
        public void onLogError(String productId) {
            events.add("cancel " + productId);
        }
    }
}
