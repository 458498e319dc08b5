package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.MyApplication;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host of a red against blue room (mode 8) with a second player in taps Start in the info window:
 * the teams go out over the game, and the game carrying them back shows the host his team.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedBlueHostTest {
    @Test
    public void startShowsTheHostHisTeam() throws Exception {
        GameServerStandIn server = GameStart.startServer();
        try {
            GameStart.signedIn();
            GameInfo room = new GameInfo();
            room.gameId = GameStart.ROOM;
            room.maxPlayers = 8;
            server.addRoom(room);
            Activity game = createRoom(8, GameStart.ROOM);
            server.pomelo.addPlayer(GameStart.ROOM, 2000, "Bob", "client-Bob");
            GameCoreStandIn.addPlayer(2000, "client-Bob", "Bob", 10, 64, 0);
            final TextView count = (TextView) find(game, R.id.room_id_tv);
            assertTrue(GameStart.idleUntil(new GameStart.Condition() {
                @Override
                public boolean holds() {
                    return count.getText().toString().endsWith(" 2/8");
                }
            }));

            GameStart.tap(game, find(game, R.id.begin_btn));
            String teams = lastPacket();
            assertTrue(teams, teams.startsWith("1 {\"status\":1,"));
            raise(1, teams.substring(2));
            String team = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.group_tv)).getText().toString();
            assertTrue(team, team.equals(game.getString(teams.contains("{\"id\":7,\"micStatus\":0,\"killed\":0,\"group\":1")
                    ? R.string.red_group_tip : R.string.blue_group_tip)));
        } finally {
            server.stop();
        }
    }
}
