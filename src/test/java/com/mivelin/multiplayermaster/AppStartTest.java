package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as AppStart does and checks that MainActivity lists the rooms the game server answered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void mainActivityShowsTheRoomsOfTheGameServer() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            server.addRoom(room(101, "Sky Castle"));
            server.addRoom(room(102, "Pixel Village"));
            MainActivity main = AppStart.launch();
            final ListView list = (ListView) main.findViewById(R.id.game_listview);
            assertTrue(AppStart.idleUntil(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return rooms(list).getCount() == 2;
                }
            }));
            assertEquals("Sky Castle", ((GameInfo) rooms(list).getItem(0)).name + "");
            AppStart.screenshot(main, "main-with-rooms");
        } finally {
            server.stop();
        }
    }

    static Adapter rooms(ListView list) {
        Adapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static GameInfo room(int id, String name) {
        GameInfo room = new GameInfo();
        room.gameId = id;
        room.name = name;
        room.creatorName = "host" + id;
        room.maxPlayers = 8;
        room.curPlayers = 2;
        return room;
    }
}
