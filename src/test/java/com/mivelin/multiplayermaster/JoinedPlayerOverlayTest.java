package com.mivelin.multiplayermaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.mivelin.multiplayermaster.floatwindow.McOnlineFloatActivity;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A player who joined a room from MainActivity starts the game, its float service bound as the system
 * would: the overlay's float window inflates (its invite page registers on the event bus), and the
 * settings entry of its menu shows the joined player's settings, rain control included.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
public class JoinedPlayerOverlayTest {

    @Test
    public void joinedPlayerOpensTheOverlaySettings() throws Exception {
        GameServerStandIn server = GameStart.startServer();
        try {
            McOnlineFloatActivity game = GameStart.joinRoom(server);
            View menu = GameStart.openMenu(game);
            GameStart.openTab(game, R.string.game_setting_text);

            View settings = menu.findViewById(R.id.game_setting_show);
            assertEquals(View.VISIBLE, settings.getVisibility());
            // The rain bar is looked up inside the normal player page, so a missing page fails
            // with a NullPointerException rather than an assertion.
            assertNotNull(settings.findViewById(R.id.normal_player_setting_page).findViewById(R.id.mm_float_normal_setting_rain_bar));
        } finally {
            server.stop();
        }
    }
}
