/*
 * Walks a joined red against blue room of mode 8 through its game data on channel 1. After the
 * join and a second player, the room line and the Players list are checked. One players array then
 * feeds three events: status 1 shows the team dialog, status 2 the scores, and status 3 the result
 * dialog. The server is stopped in finally.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.MyApplication;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Red against blue (mode 8), joined from MainActivity with a second player in: the room's line shows its
 * id and "2/8", and Players lists the two; the host's teams (the game's data, event 1) show the player his team in its colour, the
 * round's scores show, and the result lists each player's row under his team.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedBlueOverlayTest {
    @Test
    public void teamScoresAndResult() throws Exception {
        GameServerStandIn server = GameStart.startServer();
        try {
            McOnlineFloatActivity game = GameStart.joinRoom(server, 8);
            GameStart.secondPlayerJoins(server);
            TextView room = (TextView) find(game, R.id.room_id_tv);
            // The room line has the form "[creator id] 2/8"; untilText waits for it.
            assertTrue(room.getText().toString(), untilText(room, "[" + GameStart.CREATOR + "] 2/8"));
            // a finger on Players opens the list of the room's players, and one on its close button closes it
            GameStart.tap(game, find(game, R.id.open_list_btn));
            assertTrue(GameStart.find(find(game, R.id.player_list_view), "Bob") != null);
            GameStart.tap(game, find(game, R.id.close_list_btn));
            // Once the list is closed, the Players button is shown again.
            assertTrue(find(game, R.id.open_list_btn).isShown());
            // Shared by all three events: the player himself is in group 1 with 2 kills, and the
            // second player is in group 2 with 1 kill.
            String players = "\"players\":[{\"id\":" + GameState.personalInfo.getUserId() + ",\"killed\":2,\"group\":1},{\"id\":"
                    + GameStart.SECOND_PLAYER + ",\"killed\":1,\"group\":2}]";

            // Status 1 shows the team dialog; group 1 gives the red tip on a background of the red
            // team colour.
            raise(1, "{\"status\":1,\"time\":10," + players + "}");
            Dialog team = ShadowDialog.getLatestDialog();
            assertEquals(game.getString(R.string.red_group_tip), ((TextView) team.findViewById(R.id.group_tv)).getText().toString());
            assertEquals(game.getResources().getColor(R.color.red_team), ((ColorDrawable) team.findViewById(R.id.group_bg).getBackground()).getColor());

            // Status 2 updates the score views from redTotalMark 3 and blueTotalMark 1.
            raise(1, "{\"status\":2,\"time\":300,\"redTotalMark\":3,\"blueTotalMark\":1," + players + "}");
            assertEquals("3", ((TextView) find(game, R.id.red_score_stv)).getText().toString());
            assertEquals("1", ((TextView) find(game, R.id.blue_score_stv)).getText().toString());

            raise(1, "{\"status\":3,\"time\":0,\"redTotalMark\":3,\"blueTotalMark\":1," + players + "}");
            // Status 3 opens the result dialog, which must be laid out before its list rows exist.
            Dialog result = ShadowDialog.getLatestDialog();
            GameStart.layout(game, result.getWindow().getDecorView());
            ListView red = (ListView) result.findViewById(R.id.pvp_result_content_red_lv);
            ListView blue = (ListView) result.findViewById(R.id.pvp_result_content_blue_lv);
            // The player's own row is in the red list under the visitor name, and Bob's is in the
            // blue list, following the groups 1 and 2 above.
            assertEquals(game.getString(R.string.visitor_name), ((TextView) red.getChildAt(0).findViewById(R.id.item_pvp_result_name)).getText().toString());
            assertEquals("Bob", ((TextView) blue.getChildAt(0).findViewById(R.id.item_pvp_result_name)).getText().toString());
            assertEquals("3", ((TextView) result.findViewById(R.id.pvp_result_red_tv)).getText().toString());
            screenshot(result.getWindow().getDecorView(), "mode-red-blue-result");
        } finally {
            server.stop();
        }
    }
}
