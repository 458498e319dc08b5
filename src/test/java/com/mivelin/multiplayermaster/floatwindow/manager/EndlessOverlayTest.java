package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Endless (mode 13): when the host's game reaches the hero choice, the hero types of the mode's data are listed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EndlessOverlayTest {
    @Test
    public void heroChoiceListsTheHeroTypesOfItsData() throws Exception {
        Activity game = joinRoom(13, 0);
        raise(HOST_CHANNEL, classMessage("state.TinyGameSate", "{\"state\":\"select_hero\"}"));
        List<View> windows = windows(game);
        ViewGroup heroes = (ViewGroup) ((ViewGroup) windows.get(windows.size() - 1)).getChildAt(0);
        assertEquals(2, heroes.getChildCount());
        assertEquals("Knight", ((TextView) heroes.getChildAt(0)).getText().toString());
        screenshot(heroes, "mode-endless-heroes");
    }
}
