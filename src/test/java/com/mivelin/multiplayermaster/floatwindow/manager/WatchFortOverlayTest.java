/*
 * Joins a watch fort room as a non-host player and walks it through its stages by raising class
 * messages on HOST_CHANNEL, as the host would send them. Stage 0 with a team list brings up the
 * seat dialog, stage 2 brings up the hero grid, and stage 6, after a kill report, brings up the
 * result dialog. This player's own hero pick is checked as an outgoing packet and is not raised
 * back. Each dialog is laid out before its child views are read.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.MyApplication;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Watch fort (mode 10), joined from MainActivity with a second player in: the room's line shows its id
 * and both players, the seats their names; the hero picked goes to the host over the game, and the
 * result lists each player's row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFortOverlayTest {
    /**
     * The class name that game-state messages carry; the stage field in their JSON selects the
     * screen.
     */
    static final String STATE = "watchfort.WatchFortGameStateMgr$WatchFortGameState";

    @Test
    public void seatsHeroChoiceAndResult() throws Exception {
        GameServerStandIn server = GameStart.startServer();
        try {
            McOnlineFloatActivity game = GameStart.joinRoom(server, 10);
            GameStart.secondPlayerJoins(server);
            TextView room = (TextView) find(game, R.id.room_id_tv);
            // untilText waits for the room line to match, since the second player's join reaches
            // the view later; the expected text is the creator in brackets, 2 of 8 players, then
            // the waiting label.
            assertTrue(room.getText().toString(), untilText(room, "[" + GameStart.CREATOR + "] 2/8 " + game.getString(R.string.watch_fort_layer_waiting)));

            raise(HOST_CHANNEL, classMessage(STATE, "{\"stage\":0}"));
            // client-self takes the first stone seat and client-bob the first wither seat; the
            // other three seats of each team are null.
            raise(HOST_CHANNEL, classMessage("watchfort.team.PlayerTeamInfo", "{\"idleTeam\":[],\"stoneTeam\":[{\"clientId\":\"client-self\"},null,null,null],"
                    + "\"witherTeam\":[{\"clientId\":\"client-bob\"},null,null,null]}"));
            Dialog seats = ShadowDialog.getLatestDialog();
            GameStart.layout(game, seats.getWindow().getDecorView());
            // The team info carries only Bob's client id, so the name found in the dialog comes
            // from his earlier join.
            assertNotNull(GameStart.find(seats.getWindow().getDecorView(), "Bob"));

            raise(HOST_CHANNEL, classMessage(STATE, "{\"stage\":2}"));
            GridView heroes = (GridView) find(game, R.id.all_hero_gv);
            GameStart.screenshot(game, "mode-watchfort-heroes");
            // a finger taps the first hero's middle, which the grid shows
            GameStart.tap(game, heroes.getChildAt(0));
            GameStart.tap(game, find(game, R.id.wf_hero_confirm_btn));
            // The pick must leave as a packet starting "255 " that names HeroSelectInfo by crc and
            // carries this player's client id and Diana, the first hero in the grid.
            assertTrue(lastPacket(), lastPacket().startsWith("255 ") && lastPacket().contains(crc("watchfort.hero.HeroSelectInfo"))
                    && lastPacket().contains("client-self") && lastPacket().contains("Diana"));

            raise(HOST_CHANNEL, classMessage("watchfort.hero.HeroSelectTeamInfo", "{\"stoneTeam\":[{\"clientId\":\"client-self\",\"heroName\":\"Diana\"}],"
                    + "\"witherTeam\":[{\"clientId\":\"client-bob\",\"heroName\":\"Guard\"}]}"));
            raise(HOST_CHANNEL, classMessage(STATE, "{\"stage\":5}"));
            raise(HOST_CHANNEL, classMessage("watchfort.gaming.GameKillInfo", "{\"stoneTeam\":[{\"clientId\":\"client-self\",\"nickName\":\"Me\",\"kill\":2,\"dead\":1}],"
                    + "\"witherTeam\":[{\"clientId\":\"client-bob\",\"nickName\":\"Bob\",\"kill\":1,\"dead\":2}]}"));
            // Stage 6 opens the result dialog, filled from the kill report raised just before it.
            raise(HOST_CHANNEL, classMessage(STATE, "{\"stage\":6,\"data\":152}"));
            Dialog result = ShadowDialog.getLatestDialog();
            GameStart.layout(game, result.getWindow().getDecorView());
            // Each team's list has one row per player in the kill report, and item_result_name
            // shows that player's nickName.
            assertEquals("Me", ((TextView) ((ListView) result.findViewById(R.id.stone_result_content_lv)).getChildAt(0).findViewById(R.id.item_result_name)).getText().toString());
            assertEquals("Bob", ((TextView) ((ListView) result.findViewById(R.id.wither_result_content_lv)).getChildAt(0).findViewById(R.id.item_result_name)).getText().toString());
            screenshot(result.getWindow().getDecorView(), "mode-watchfort-result");
        } finally {
            // Stopping the server in finally keeps it from outliving a failed assertion.
            server.stop();
        }
    }
}
