package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Tapping an open room joins it: the join passes joinGameV2 and hands the room over to the game. A room that
 * another player has just filled (the lobby pushes its player count) is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w720dp-h1280dp")
public class LobbyJoinTest {

    @Test
    public void anOpenRoomIsJoinedAndAFullOneRefused() throws Exception {
        GameServerStandIn server = AppStart.startServer();
        try {
            server.addRoom(Lobby.room(101, "Sky Castle"));
            final GameInfo almostFull = Lobby.room(102, "Full House");
            // Seven players, so one pushed player brings the room to the eight at which the test
            // expects a refusal.
            almostFull.curPlayers = 7;
            server.addRoom(almostFull);
            Lobby.installGame();
            MainActivity main = Lobby.start();
            final ListView list = (ListView) main.findViewById(R.id.game_listview);
            assertTrue(Lobby.until(new Lobby.RoomCount(list, 2)));

            // The player joins room 102 on the server side, and the new count reaches the app by
            // push, not by a pull.
            server.pomelo.addPlayer(102, 77, "bob");
            // The test waits for the shown count to reach 8 before tapping, so the refusal comes
            // from the pushed count.
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return Lobby.shown(list, "Full House").curPlayers == 8;
                }
            }));
            Lobby.tap(list, "Full House");
            assertEquals(main.getString(R.string.full_room_tip), ShadowToast.getTextOfLatestToast());

            // The app takes one tap a second, so this pause keeps the second tap from being
            // dropped.
            Thread.sleep(1000);
            Lobby.tap(list, "Sky Castle");
            assertTrue(Lobby.until(new AppStart.Condition() {
                @Override
                public boolean holds() {
                    return GameSession.getGameInfo().gameId == 101;
                }
            }));
        } finally {
            server.stop();
        }
    }
}
