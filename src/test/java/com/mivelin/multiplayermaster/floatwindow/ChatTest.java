/*
 * From a hosted room, opens the overlay menu at the settings tab and ticks the no-fighting box. It
 * compares the game core's chat lines before and after the tap. Exactly one line must be added,
 * and it must be the open_msg text joined directly to the open_forbid_fight text.
 */
package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;

import java.util.List;

import org.junit.Test;

public class ChatTest extends GameOverlayTestBase {

    /** The host checks "no fighting" in the settings; the game's chat tells the players so. */
    @Test
    public void aHostsSettingIsToldInTheGamesChat() throws Exception {
        game = GameStart.hostRoom(server);
        View menu = GameStart.openMenu(game);
        GameStart.openTab(game, R.string.game_setting_text);
        // Taken before the tap so that only lines the tap produced are counted; lines from setting
        // up the room do not matter.
        List<String> before = GameCoreStandIn.chatLines();
        GameStart.tap(game, menu.findViewById(R.id.game_setting_forbid_fight_cb));
        List<String> lines = GameCoreStandIn.chatLines();
        assertEquals(before.size() + 1, lines.size());
        // The two strings are joined with nothing between them.
        assertEquals(game.getString(R.string.open_msg) + game.getString(R.string.open_forbid_fight), lines.get(lines.size() - 1));
    }
}
