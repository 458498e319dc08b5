/*
 * Checks the battle-ground flow of a private game. GameModeHost.joinRoom with private type 3
 * launches it through McLauncher. Messages raised on the player channel then drive the token reply
 * and the result dialog, whose rank text is compared with the app's own format string.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Battle ground (a private game of type 3): the battle server's token is answered, its result message shows the player's rank. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleGroundOverlayTest {
    @Test
    public void resultShowsTheRankTheServerSends() throws Exception {
        // Game mode 1 with private type 3, so enterRoom takes the McLauncher.startPrivateGame
        // branch rather than starting a host or a player.
        Activity game = joinRoom(1, 3);
        // the battle server's token is answered with the game's client id, as the game keeps it in its folder
        raise(WATCH_CHANNEL, "{\"type\":1,\"data\":{\"token\":\"t-7\"}}");
        // The reply must go out on channel 255 and carry both SELF as the clientId and the token
        // t-7.
        assertTrue(lastPacket(), lastPacket().startsWith("255 ") && lastPacket().contains("\"clientId\":\"" + SELF + "\"") && lastPacket().contains("t-7"));
        raise(WATCH_CHANNEL, "{\"type\":18,\"data\":{\"killerName\":\"Bo\",\"rank\":\"2\",\"isWin\":0,\"kills\":4}}");
        // The type 18 message is expected to show a dialog, and the newest dialog is taken as the
        // result.
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.mm_server_battle_result_title_rank, "2"),
                ((TextView) result.findViewById(R.id.mm_server_battle_result_content2)).getText().toString());
        screenshot(result.getWindow().getDecorView(), "mode-battle-ground-result");
        // a later result of the same game shows its own rank, not the first one's
        raise(WATCH_CHANNEL, "{\"type\":18,\"data\":{\"killerName\":\"\",\"rank\":\"1\",\"isWin\":1,\"kills\":5}}");
        // The dialog fetched above is read again, so the second result must update that same
        // dialog's text.
        assertEquals(game.getString(R.string.mm_server_battle_result_title_rank, "1"),
                ((TextView) result.findViewById(R.id.mm_server_battle_result_content2)).getText().toString());
    }
}
