package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Reckless hero (mode 11): the hero window's lobby shows the room's places when the host's game is ready. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecklessHeroOverlayTest {
    @Test
    public void lobbyShowsWhenTheHostIsReady() throws Exception {
        Activity game = joinRoom(11, 0);
        raise(HOST_CHANNEL, classMessage("recklesshero.RecklessHeroGameState", "{\"state\":0}"));
        TextView count = (TextView) find(game, R.id.player_count_tv);
        assertTrue(count.isShown());
        assertEquals("0/8", count.getText().toString());
        screenshot(window(count), "mode-reckless-hero-lobby");
    }
}
