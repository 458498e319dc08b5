package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Assassin (mode 12): the result the host sends to every player lists each player's kills. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssassinOverlayTest {
    @Test
    public void resultListsEachPlayersKills() throws Exception {
        Activity game = joinRoom(12, 0);
        raise(WATCH_CHANNEL, classMessage("assassin.AssassinShowResult$ShowResultMsg", "{\"playerStats\":["
                + "{\"killed\":3,\"totalPoint\":30,\"info\":{\"nickName\":\"Me\"}},{\"killed\":1,\"info\":{\"nickName\":\"Bo\"}}]}"));
        ListView list = (ListView) find(game, R.id.lv_data);
        assertEquals(2, list.getCount());
        layout(window(list));
        assertEquals("3", ((TextView) list.getChildAt(0).findViewById(R.id.tv_kill)).getText().toString());
        screenshot(window(list), "mode-assassin-result");
    }
}
