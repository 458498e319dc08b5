/*
 * Plays an Endless round through its overlay. GameStart joins the room with a second player. State
 * messages raised on the host channel (idle, select_hero, gaming, game_over) each come before the
 * events of that stage, and the test reads the newest windows and the packets sent into the game.
 * The default time zone is swapped for the test and restored in finally, together with stopping
 * the server, so later tests in the same JVM get the zone they started with.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.MyApplication;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Endless (mode 13), joined from MainActivity with a second player in: the lobby shows the room's id and
 * "2/8"; the VIP's hero is locked to a visitor, the hero picked goes to the host over the game (its
 * vocation, for the host to equip); the result ranks each player's row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndlessOverlayTest {
    /**
     * The class name of the host's state message, relative to the manager package, as classMessage
     * expects it.
     */
    static final String STATE = "state.TinyGameSate";

    @Test
    public void lobbyHeroChoiceAndResult() throws Exception {
        GameServerStandIn server = GameStart.startServer();
        // a zone half an hour off UTC: the times shown must not move with it
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            McOnlineFloatActivity game = GameStart.joinRoom(server, 13);
            GameStart.secondPlayerJoins(server);
            // The idle state is raised before the count is read; the count is then polled, and on
            // failure the message shows the text it actually had.
            raise(HOST_CHANNEL, classMessage(STATE, "{\"state\":\"idle\"}"));
            TextView count = (TextView) find(game, R.id.player_count_tv);
            assertTrue(count.getText().toString(), untilText(count, "2/8"));
            assertEquals(String.valueOf(GameStart.CREATOR), ((TextView) find(game, R.id.room_id_tv)).getText().toString());

            raise(HOST_CHANNEL, classMessage(STATE, "{\"state\":\"select_hero\"}"));
            // the VIP's hero is listed locked to a visitor
            assertFalse(shown(game, "Ranger").isEnabled());
            GameStart.tap(game, shown(game, "Knight"));
            // The tap must send, on channel 255, the CRC of mcbean.VocationMsg together with the
            // player's id and the word set.
            assertTrue(lastPacket(), lastPacket().startsWith("255 ") && lastPacket().contains(crc("mcbean.VocationMsg"))
                    && lastPacket().contains("client-self") && lastPacket().contains("set"));

            raise(HOST_CHANNEL, classMessage(STATE, "{\"state\":\"gaming\"}"));
            // leftTime is in seconds: 90 shows as 01:30, one minute and thirty seconds.
            raise(HOST_CHANNEL, classMessage("endless.bean.event.ELLevelInfoEvent", "{\"leftTime\":90,\"leftMonsterCount\":4,\"livePlayerCount\":2,\"level\":3}"));
            assertEquals("01:30", ((TextView) find(game, R.id.tv_time)).getText().toString());
            // the player dies: the bar offers the revive in place of its tools
            raise(HOST_CHANNEL, classMessage("endless.bean.event.ELPlayerInfoEvent",
                    "{\"playerInfos\":[{\"clientId\":\"client-self\",\"isLive\":false}]}"));
            assertEquals(View.VISIBLE, find(game, R.id.el_resurgence_lay).getVisibility());
            raise(HOST_CHANNEL, classMessage(STATE, "{\"state\":\"game_over\"}"));
            // The game-over event comes on the player channel after the host's game_over state;
            // usedTime 90000 is in milliseconds, so it also reads 01:30.
            raise(WATCH_CHANNEL, classMessage("endless.bean.event.ELGameOverEvent", "{\"isSuccess\":true,\"level\":3,\"usedTime\":90000}"));
            assertEquals("Cost 01:30", ((TextView) find(game, R.id.tv_success_time)).getText().toString());
            RecyclerView ranking = (RecyclerView) find(game, R.id.recycler_view);
            // Laying out the root makes the RecyclerView create its rows; there are two rows for
            // the two players, one named Bob and the other under the visitor name.
            GameStart.layout(game, ranking.getRootView());
            assertEquals(2, ranking.getChildCount());
            assertNotNull(GameStart.find(ranking, "Bob"));
            assertNotNull(GameStart.find(ranking, game.getString(R.string.visitor_name)));
            screenshot(ranking.getRootView(), "mode-endless-result");
        } finally {
            // Restored whether or not the assertions passed.
            TimeZone.setDefault(zone);
            server.stop();
        }
    }

    /** The shown view of an overlay window that reads the text. */
    private static View shown(McOnlineFloatActivity game, String text) {
        // Windows are searched oldest first, the reverse of find's order, and the first view that
        // shows the text wins.
        for (View window : windows(game)) {
            View view = GameStart.find(window, text);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no window shows " + text);
    }
}
