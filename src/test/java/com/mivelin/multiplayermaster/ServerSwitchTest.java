package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;
import com.mivelin.multiplayermaster.ui.slideMenu.SelectServerAvtivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The menu's server choice: after the first start on the first server (North America), choosing Europe
 * moves the app's game-server connection to Europe's address, and the lobby's rooms are listed from there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ServerSwitchTest {

    @Test
    public void choosingAnotherServerSwitchesToIt() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            server.addRoom(AppStartTest.room(501, "Euro Castle"));
            MainActivity main = Lobby.start();
            SelectServerAvtivity servers = SignedInPlayer.openFromMenu(main, SelectServerAvtivity.class);
            AdapterView<?> list = (AdapterView<?>) servers.findViewById(R.id.list_view);
            AppStart.layout(servers);
            list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
            assertEquals(101, shadowOf(servers).getResultCode());
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 101, null);

            final ListView rooms = (ListView) main.findViewById(R.id.game_listview);
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return "127.0.0.3".equals(ServerConnector.getInstance().host) && ServerConnector.getInstance().isPlaying()
                            && AppStartTest.rooms(rooms).getCount() == 1;
                }
            }));
        } finally {
            server.stop();
        }
    }
}
