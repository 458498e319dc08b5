/*
 * Joins a room, adds a second player, turns the map on in the settings tab and closes the menu. It
 * then moves the other player in the game core and lays out the overlay window that holds the
 * radar. After idling it checks the local player's coordinate text, the rotation of the other
 * player's marker and the visibility of the local marker.
 */
package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;

import org.junit.Test;

public class RadarTest extends GameOverlayTestBase {

    /** The joined player turns the map on: the radar shows him and the other player where the game sees them. */
    @Test
    public void theRadarShowsThePlayersWhereTheGameSeesThem() throws Exception {
        game = GameStart.joinRoom(server);
        GameStart.secondPlayerJoins(server);
        View menu = GameStart.openMenu(game);
        GameStart.openTab(game, R.string.game_setting_text);
        GameStart.tap(game, menu.findViewById(R.id.map_open_check_box));
        GameStart.closeMenu(game);
        // Sets the other client's position and facing; the last value, 90, is the facing that must
        // show up as that marker's rotation.
        GameCoreStandIn.movePlayer("client-bob", 50, 64, 10, 90);
        View radar = GameStart.windowHolding(game, R.id.main_layer);
        // The window is laid out explicitly before its child views are read.
        GameStart.layout(game, radar);
        GameStart.idle(1500);
        // The expected text is my_point formatted with -10, 10 and 64 as the local player's point.
        assertEquals(game.getString(R.string.my_point, -10, 10, 64), ((TextView) radar.findViewById(R.id.my_point_textview)).getText().toString());
        ViewGroup layer = (ViewGroup) radar.findViewById(R.id.main_layer);
        // Bob's marker (the first, by client id) turned where he looks; the local player's beside it
        assertEquals(90f, layer.getChildAt(0).getRotation(), 0f);
        assertEquals(View.VISIBLE, layer.getChildAt(1).getVisibility());
    }
}
