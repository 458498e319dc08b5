/*
 * Joins a room in mode 9 through GameModeHost and raises game-data event 2, whose one player has
 * two kills and one death. It then checks that the score panel's kill and death text views show
 * those counts, and saves a screenshot of the window that holds them.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** War of vocation (mode 9): the game's data (event 2) puts the player's kills and deaths on the score panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WarOfVocationOverlayTest {
    @Test
    public void scoreShowsTheKillsAndDeathsOfTheGameData() throws Exception {
        Activity game = joinRoom(9, 0);
        // The payload is the raw JSON string; the "2" and "1" checked below come from its killed
        // and beKilled fields.
        raise(2, "{\"status\":3,\"time\":300,\"players\":[{\"id\":7,\"killed\":2,\"beKilled\":1,\"group\":1}]}");
        TextView killed = (TextView) find(game, R.id.my_killed_tv);
        assertEquals("2", killed.getText().toString());
        assertEquals("1", ((TextView) find(game, R.id.my_dead_tv)).getText().toString());
        screenshot(window(killed), "mode-war-of-vocation-score");
    }
}
