/*
 * Checks sticky delivery through EventBusUtils: an event posted before a subscriber registers
 * still reaches it at registration. The event posted is ServerConnector's ConnectionStateEvent,
 * but the subscriber takes ServerManager's. The posted type must therefore be, or extend, the
 * subscribed one. tearDown unregisters the subscriber and clears the default bus's sticky events
 * so later tests do not receive this event.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.server.ServerManager;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;

/**
 * The mini-game rule screens wait (sticky) for ServerManager's connection state; the connector's
 * own connection event reaches them with its forced flag.
 */
public class ConnectionStateEventTest {
    private final RuleScreen screen = new RuleScreen();

    public static class RuleScreen {
        ServerManager.ConnectionStateEvent received;

        /**
         * With sticky set, registering delivers the last sticky event of this type at once, on the
         * posting thread. received is therefore already set when registerSubscriber returns.
         */
        @Subscribe(sticky = true)
        public void onEvent(ServerManager.ConnectionStateEvent event) {
            received = event;
        }
    }

    @After
    public void tearDown() {
        EventBusUtils.unregisterSubscriber(screen);
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void connectedEventPostedBeforeTheScreenOpensReachesIt() {
        EventBusUtils.postStickyEvent(new ServerConnector.ConnectionStateEvent(true));
        EventBusUtils.registerSubscriber(screen);
        assertNotNull(screen.received);
        assertTrue(screen.received.forced);
    }
}
