package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The room list over pomelo: a pull refreshes the first page of the lobby's rooms, the footer loads the next. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LobbyRoomListTest {

    @Test
    public void pullRefreshesThePagesOfTheLobby() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            for (int i = 1; i <= 25; i++) {
                server.addRoom(AppStartTest.room(100 + i, "Room " + i));
            }
            MainActivity main = Lobby.start();
            final ListView list = (ListView) main.findViewById(R.id.game_listview);
            Lobby.pull(main, list);
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return AppStartTest.rooms(list).getCount() == 20;
                }
            }));
            list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return AppStartTest.rooms(list).getCount() == 25;
                }
            }));
        } finally {
            server.stop();
        }
    }
}
