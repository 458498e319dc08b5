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

/** Assassin (mode 12): the result the host sends to every player (a long message, with many players) lists each player's kills. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssassinOverlayTest {
    @Test
    public void resultListsEachPlayersKills() throws Exception {
        Activity game = joinRoom(12, 0);
        StringBuilder stats = new StringBuilder("{\"killed\":3,\"totalPoint\":30,\"info\":{\"nickName\":\"Me\"}}");
        for (String name : new String[]{"Bo", "Cy", "Di", "Ed", "Flo", "Gus"}) {
            stats.append(",{\"killed\":1,\"totalPoint\":10,\"info\":{\"nickName\":\"").append(name).append("\"}}");
        }
        raise(WATCH_CHANNEL, classMessage("assassin.AssassinShowResult$ShowResultMsg", "{\"playerStats\":[" + stats + "]}"));
        ListView list = (ListView) find(game, R.id.lv_data);
        assertEquals(7, list.getCount());
        layout(window(list));
        assertEquals("3", ((TextView) list.getChildAt(0).findViewById(R.id.tv_kill)).getText().toString());
        screenshot(window(list), "mode-assassin-result");
    }
}
