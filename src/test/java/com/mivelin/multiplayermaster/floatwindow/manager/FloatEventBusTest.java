/*
 * Checks that FloatEventBus turns calls on the OnRemoteListener it creates into events for the
 * listeners registered for each event type. The events are delivered through the main looper, and
 * reset drops the registered listeners.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivelin.multiplayermaster.aidllibrary.OnRemoteListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatEventBusTest {

    /**
     * Records each event's arguments as Arrays.toString text, so onStatus(3) is kept as [3] and
     * onStatusChanged(12, true) as [12, true].
     */
    static class Recorder implements FloatEventBus.EventListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onEvent(Object[] args) {
            events.add(Arrays.toString(args));
        }
    }

    @Test
    public void serviceCallsReachTheListenersOfTheirTypeUntilReset() throws Exception {
        // The bus holds static state, so it is reset before registering; otherwise listeners left
        // from an earlier test could receive these calls.
        FloatEventBus.reset();
        Recorder reconnected = new Recorder();
        Recorder pay = new Recorder();
        FloatEventBus.register(FloatEventBus.EventType.RECONNECTED, reconnected);
        FloatEventBus.register(FloatEventBus.EventType.CHECK_PAY_TINY_GAME, pay);
        OnRemoteListener callback = FloatEventBus.getInstance().createRemoteCallback();

        callback.onStatus(3);
        callback.onStatusChanged(12, true);
        callback.onDisconnected();
        // Events reach the listeners only once the main looper runs; onDisconnected reaches
        // neither recorder, since neither list gains a second entry.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("[3]"), reconnected.events);
        assertEquals(Arrays.asList("[12, true]"), pay.events);

        // After reset, the same callback can still be called but no longer reaches the recorder,
        // so its list stays at one entry.
        FloatEventBus.reset();
        callback.onStatus(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reconnected.events.size());
    }
}
