package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Watch fort (mode 10): once the host's teams are set and the round reaches hero selection, the hero choice lists the heroes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFortHeroChoiceTest {
    @Test
    public void heroChoiceListsTheHeroes() throws Exception {
        Activity game = joinRoom(10, 0);
        raise(HOST_CHANNEL, classMessage("watchfort.WatchFortGameStateMgr$WatchFortGameState", "{\"stage\":0}"));
        raise(HOST_CHANNEL, classMessage("watchfort.team.PlayerTeamInfo", "{\"idleTeam\":[],\"stoneTeam\":[{\"clientId\":\"" + SELF
                + "\"},null,null,null],\"witherTeam\":[{\"clientId\":\"client-2\"},null,null,null]}"));
        raise(HOST_CHANNEL, classMessage("watchfort.WatchFortGameStateMgr$WatchFortGameState", "{\"stage\":2}"));
        GridView heroes = (GridView) find(game, R.id.all_hero_gv);
        assertEquals(3, heroes.getCount());
        layout(window(heroes));
        assertEquals("Diana", ((TextView) heroes.getChildAt(0).findViewById(R.id.wf_hero_name_tv)).getText().toString());
        screenshot(window(heroes), "mode-watchfort-heroes");
    }
}
