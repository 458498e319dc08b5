package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Reckless hero (mode 11): the hero window's lobby shows the room's places when the host's game is ready:
 * the players its list holds (the player list that the app has then) out of the room's eight.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecklessHeroOverlayTest {
    @Test
    public void lobbyShowsWhenTheHostIsReady() throws Exception {
        Activity game = joinRoom(11, 0);
        raise(HOST_CHANNEL, classMessage("recklesshero.RecklessHeroGameState", "{\"state\":0}"));
        final TextView count = (TextView) find(game, R.id.player_count_tv);
        final ListView players = (ListView) find(game, R.id.player_list_view);
        // the lobby is filled when the ready state reaches it, and again when a player list comes
        GameStart.idleUntil(new GameStart.Condition() {
            @Override
            public boolean holds() {
                return count.isShown() && players.getAdapter() != null;
            }
        });
        assertTrue(count.isShown());
        assertEquals(players.getAdapter().getCount() + "/8", count.getText().toString());
        screenshot(window(count), "mode-reckless-hero-lobby");
    }
}
