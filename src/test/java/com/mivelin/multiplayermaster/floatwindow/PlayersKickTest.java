/*
 * Hosts a room, lets a second player join, and waits until the menu's players list shows two rows.
 * It kicks the second player with the no-entry box ticked. After 1.5 seconds of idling it expects
 * one row left in the list and an empty player list in the game core.
 */
package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.ListView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PlayersKickTest extends GameOverlayTestBase {

    /** The host's players list shows both players; a kick of one leaves the other, in the list and in the game's world. */
    @Test
    public void theHostKicksOneOfTwoPlayers() throws Exception {
        game = GameStart.hostRoom(server);
        GameStart.secondPlayerJoins(server);
        ListView players = GameStart.players(GameStart.openMenu(game));
        // Rows arrive from the server asynchronously, so the test waits on the adapter count
        // before it looks a row up by name.
        assertTrue(GameStart.idleUntil(new RowCount(players, 2)));
        GameStart.tap(game, row(players, "Bob").findViewById(R.id.kick_btn));
        Dialog kick = ShadowDialog.getLatestDialog();
        GameStart.tap(game, kick.findViewById(R.id.forbid_enter_check_box));
        // The tap on the dialog's checkbox must leave it ticked before the kick button is pressed.
        assertTrue(((CheckBox) kick.findViewById(R.id.forbid_enter_check_box)).isChecked());
        GameStart.tap(game, kick.findViewById(R.id.kick_text_btn));
        // A fixed wait for the kick to pass through the server and back into the list.
        GameStart.idle(1500);
        assertEquals(1, players.getAdapter().getCount());
        assertEquals(Collections.emptyList(), GameCoreStandIn.players());
    }
}
