/*
 * Starts the app on its first server, picks the third row of the server list from the side menu
 * and follows the change through. The connector must reach Europe's address and be playing while
 * the lobby lists the one room added. The toolbox's network test must then produce a speed result
 * whose delay text is a number of milliseconds. A Facebook sign-in made afterwards must be entered
 * on the server while the connection stays on that address. Every check polls with Lobby.until,
 * because connecting and loading finish later than the taps that start them.
 */
package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.slideMenu.SelectServerAvtivity;
import com.mivelin.multiplayermaster.ui.slideMenu.SpeedResultActivity;
import com.mivelin.multiplayermaster.ui.slideMenu.TestNetworkActivity;
import com.mivelin.multiplayermaster.ui.slideMenu.tools.ToolsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The menu's server choice: after the first start on the first server (North America), choosing Europe
 * moves the app's game-server connection to Europe's address, and the lobby's rooms are listed from there; the
 * toolbox's network test then shows the delay measured to that address; a sign-in there keeps the connection on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ServerSwitchTest {

    @Test
    public void choosingAnotherServerSwitchesToIt() throws Exception {
        final GameServerStandIn server = AppStart.startServer();
        try {
            server.addRoom(AppStartTest.room(501, "Euro Castle"));
            MainActivity main = Lobby.start();
            SelectServerAvtivity servers = SignedInPlayer.openFromMenu(main, SelectServerAvtivity.class);
            AdapterView<?> list = (AdapterView<?>) servers.findViewById(R.id.list_view);
            AppStart.layout(servers);
            // Row 2 becomes a child index by subtracting the first visible position, since a
            // list's children are only the rows on screen; with the list at its top, the third
            // child is tapped.
            AppStart.tap(list.getChildAt(2 - list.getFirstVisiblePosition()));
            GameStart.idle(500); // a list reports its row's click once the row has shown pressed
            // The server screen reports its choice with result code 101, which the test then hands
            // to the main screen itself, because Robolectric does not carry results between
            // activities.
            assertEquals(101, shadowOf(servers).getResultCode());
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 101, null);

            final ListView rooms = (ListView) main.findViewById(R.id.game_listview);
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // The host, the playing state and the room count are checked together, so the
                    // condition holds only once the connection has moved and the lobby has
                    // refilled from the new server.
                    return "127.0.0.3".equals(ServerConnector.getInstance().host) && ServerConnector.getInstance().isPlaying()
                            && AppStartTest.rooms(rooms).getCount() == 1;
                }
            }));

            // the toolbox's network test measures the delay to the server chosen
            ToolsActivity tools = SignedInPlayer.openFromMenu(main, ToolsActivity.class);
            GridView toolGrid = (GridView) tools.findViewById(R.id.mm_tools_gridview);
            AppStart.layout(tools);
            // The fourth tile of the tools grid opens the network test; the tap goes to the tile's
            // inner mm_tools_item_rl view.
            AppStart.tap(toolGrid.getChildAt(3).findViewById(R.id.mm_tools_item_rl));
            final TestNetworkActivity test = SignedInPlayer.openStarted(tools, TestNetworkActivity.class);
            final Intent[] result = new Intent[1];
            assertTrue("the test's result", Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // The first started intent is kept once found, because getNextStartedActivity
                    // consumes it and a later poll would return null.
                    result[0] = result[0] != null ? result[0] : shadowOf(test).getNextStartedActivity();
                    return result[0] != null;
                }
            }));
            final TextView delay = (TextView) SignedInPlayer.open(SpeedResultActivity.class, result[0]).findViewById(R.id.delay_text);
            assertTrue(delay.getText().toString(), Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // Only digits followed by ms count, so any other text, such as one shown
                    // before a measurement arrives, keeps the wait going.
                    return delay.getText().toString().matches("[0-9]+ms");
                }
            }));

            SignInSteps.signIn(main, "token-europe", "AlexanderM");
            assertTrue("signed in on Europe's address", Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    // The user's id must be entered on the pomelo side while the host is still
                    // Europe's, so a sign-in that moved the connection back to the first server
                    // fails here.
                    return server.pomelo.entered().contains(UserManager.getInstance().getUserId())
                            && "127.0.0.3".equals(ServerConnector.getInstance().host) && ServerConnector.getInstance().isPlaying();
                }
            }));
        } finally {
            server.stop();
        }
    }
}
