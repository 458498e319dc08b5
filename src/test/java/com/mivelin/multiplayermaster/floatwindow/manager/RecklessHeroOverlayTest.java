/*
 * Plays one reckless hero round of mode 11 through the overlay from lobby to result. A game server
 * is started, the room is joined and a second player is added. The host's state message is then
 * raised with the values 0 to 4 in turn, and after each one the test checks the overlay's views,
 * the latest dialog, or the packets sent into the game. The order matters because each state acts
 * on what the one before it showed. The server is stopped in finally, so a failing assertion still
 * shuts it down.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.MyApplication;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Reckless hero (mode 11), joined from MainActivity with a second player in: the lobby shows the room's
 * id and "2/8", and a tap on it both players' names; the skill picked goes to the host over the game; the start puts the
 * player at the map's start point; the result shows
 * the finished player's time and the unfinished one as without rank.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecklessHeroOverlayTest {
    /**
     * Class name of the host's state message; each raise of it with a "state" value moves the
     * overlay on one step.
     */
    static final String STATE = "recklesshero.RecklessHeroGameState";

    @Test
    public void lobbySkillChoiceAndResult() throws Exception {
        // The server must run before the skill and the room are set up on it.
        GameServerStandIn server = GameStart.startServer();
        try {
            // Gives mode "11" the skill BravePower with progress 2 before the room is joined, so
            // the server already holds it when the round asks for skills.
            server.pomelo.addSkill("11", "BravePower", 2);
            McOnlineFloatActivity game = GameStart.joinRoom(server, 11);
            GameStart.secondPlayerJoins(server);
            // State 0 shows the lobby.
            raise(HOST_CHANNEL, classMessage(STATE, "{\"state\":0}"));
            TextView count = (TextView) find(game, R.id.player_count_tv);
            // untilText waits until the count reads "2/8"; the message is the text at call time,
            // so a failure shows what was there instead.
            assertTrue(count.getText().toString(), untilText(count, "2/8"));
            // The room id shown is the creator's id, turned into a string.
            assertEquals(String.valueOf(GameStart.CREATOR), ((TextView) find(game, R.id.room_id_tv)).getText().toString());
            ListView players = (ListView) find(game, R.id.player_list_view);
            // Layout, tap, layout: the first layout gives the list a size to be tapped, and the
            // second lays out the rows the tap brings, so that find can reach them.
            GameStart.layout(game, window(players));
            GameStart.tap(game, window(players));
            GameStart.layout(game, window(players));
            assertNotNull(GameStart.find(players, "Bob"));
            // The player's own row carries the visitor name.
            assertNotNull(GameStart.find(players, game.getString(R.string.visitor_name)));
            screenshot(window(count), "mode-reckless-hero-lobby");

            // State 1 opens the skill choice as the newest dialog.
            raise(HOST_CHANNEL, classMessage(STATE, "{\"state\":1}"));
            Dialog choice = ShadowDialog.getLatestDialog();
            GridView skills = (GridView) choice.findViewById(R.id.skill_list_gv);
            // The dialog is laid out first because getChildAt returns null until the grid has
            // children.
            GameStart.layout(game, choice.getWindow().getDecorView());
            GameStart.tap(game, skills.getChildAt(0));
            GameStart.tap(game, choice.findViewById(R.id.sure_btn));
            // After Sure, the last packet into the game must start with "255 " and carry both the
            // checksum of the skill slot class name and the player's client id "client-self"; the
            // packet itself is the failure message.
            assertTrue(lastPacket(), lastPacket().startsWith("255 ") && lastPacket().contains(crc("recklesshero.skillselect.SkillSlotInfo"))
                    && lastPacket().contains("client-self"));

            raise(HOST_CHANNEL, classMessage(STATE, "{\"state\":2}"));
            // the host hands the map's start point and answers the player's transport request with it: he stands there
            raise(HOST_CHANNEL, classMessage("recklesshero.RecklessHeroMapInfo", "{\"start\":{\"x\":30,\"y\":70,\"z\":-12,\"yaw\":90}}"));
            // The transport request is searched for in every packet sent, not only the last, since
            // other packets may follow it.
            assertTrue(GameCoreStandIn.packets().toString().contains("255 {\"crc\":\"" + crc("TransportRequest")));
            // The reply names this player's client id, so the player is moved to x 30, y 70, z -12
            // and yaw 90, which position() returns as strings.
            raise(WATCH_CHANNEL, classMessage("TransportReply", "{\"clientId\":\"client-self\",\"coordinate\":{\"x\":30,\"y\":70,\"z\":-12,\"yaw\":90}}"));
            assertEquals(Arrays.asList("30", "70", "-12", "90"), GameCoreStandIn.position());
            raise(HOST_CHANNEL, classMessage(STATE, "{\"state\":3}"));
            // Bob finished in 61000 ms, which is 61 s and shows as "00:01:01"; the player's own
            // elapsed time of 0 marks him unfinished.
            raise(HOST_CHANNEL, classMessage("recklesshero.gaming.RecklessPlayerRankInfo", "{\"data\":["
                    + "{\"clientId\":\"client-bob\",\"nickName\":\"Bob\",\"elapsedTime\":61000},{\"clientId\":\"client-self\",\"nickName\":\"Me\",\"elapsedTime\":0}]}"));
            raise(HOST_CHANNEL, classMessage(STATE, "{\"state\":4}"));
            Dialog result = ShadowDialog.getLatestDialog();
            ListView rows = (ListView) result.findViewById(R.id.rh_list_view);
            GameStart.layout(game, result.getWindow().getDecorView());
            assertEquals("Bob", ((TextView) rows.getChildAt(0).findViewById(R.id.rh_name_tv)).getText().toString());
            assertEquals("00:01:01", ((TextView) rows.getChildAt(0).findViewById(R.id.rh_time_tv)).getText().toString());
            // An unfinished row shows the no-rank view and hides its data block entirely (GONE).
            assertTrue(rows.getChildAt(1).findViewById(R.id.rh_no_rank_tv).isShown());
            assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.rh_data_rect).getVisibility());
            screenshot(result.getWindow().getDecorView(), "mode-reckless-hero-result");
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            server.stop();
        }
    }
}
