/*
 * Signs a player in and checks that the menu's red point starts hidden, then sends a connectivity
 * broadcast so MainActivity connects IM, waiting until RongIMClient has a receive listener. A
 * private push message carrying the friend-request content is handed straight to that listener,
 * and once the main looper has run, the red point must be visible.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import io.rong.imkit.rongim.PrivatePushMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * MainActivity's event handlers: when the network comes up, the signed-in player's IM connects; a friend
 * request that arrives over IM then lights the menu's red point.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainActivityEventsTest {

    @Test
    public void friendRequestOverImLightsTheMenuRedPoint() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            MainActivity main = AppStart.launch();
            SignInSteps.signIn(main, "token-events", "EventPlayer");
            View redPoint = main.findViewById(R.id.menu_red_point);
            assertEquals(View.GONE, redPoint.getVisibility());

            main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The result is not asserted; if no listener appears, the call below fails on null
            // instead.
            Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return RongIMClient.getInstance().getOnReceiveMessageListener() != null;
                }
            });
            PrivatePushMessage request = new PrivatePushMessage();
            request.setContent("mulitplayer_request_friend");
            RongIMClient.getInstance().getOnReceiveMessageListener()
                    .onReceived(new Message(1, Conversation.ConversationType.PRIVATE, "42", request), 0);
            // Drains queued main-thread work so any view update the listener posts lands before
            // the check.
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, redPoint.getVisibility());
        } finally {
            server.stop();
        }
    }
}
