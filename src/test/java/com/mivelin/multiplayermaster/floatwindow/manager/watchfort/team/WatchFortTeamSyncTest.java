/*
 * Sets up the global state WatchFortTeamSync reads: the application context, game state 0, four
 * max players, and an empty PlayerTeamInfo in the started DataCache. It then places two players to
 * check that each holds at most one seat and that moves free the old seat. tearDown stops the
 * cache and clears the config so the next test starts fresh.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchFortTeamSyncTest {

    @Before
    public void setUp() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        GameState.state = 0;
        GameSession.configParams = new GameConfigParams();
        // With maxPlayers at 4, seat 5 used below is out of range for a team.
        GameSession.configParams.maxPlayers = 4;
        DataCache.getInstance().onStart();
        DataCache.getInstance().save(new PlayerTeamInfo());
    }

    @After
    public void tearDown() {
        DataCache.getInstance().onStop();
        GameSession.configParams = null;
    }

    @Test
    public void aPlayerTakesOneSeatAndMovingFreesTheOldOne() {
        WatchFortTeamSync sync = new WatchFortTeamSync();
        SelectTeamPlayer a = new SelectTeamPlayer("a");
        SelectTeamPlayer b = new SelectTeamPlayer("b");
        // placePlayer takes team then seat: a first sits in team 0, the idle team, then moves to
        // stone seat 1, which leaves the idle team empty.
        sync.placePlayer(a, 0, 0);
        PlayerTeamInfo info = sync.placePlayer(a, 1, 1);
        assertTrue(info.idleTeam.isEmpty());
        assertEquals(a, info.stoneTeam.get(1));
        assertEquals(1, info.getTeam("a"));

        // A new SelectTeamPlayer with the same id counts as the same player, so this move to
        // wither seat 0 frees stone seat 1.
        info = sync.placePlayer(new SelectTeamPlayer("a"), 2, 0);
        assertNull(info.stoneTeam.get(1));
        assertEquals(2, info.getTeam("a"));
        // One player on wither and none on stone is not balanced.
        assertFalse(info.isTeamBalanced());

        sync.placePlayer(b, 1, 0);
        // info is not reassigned, yet it sees b's new seat, so later calls change the same
        // PlayerTeamInfo.
        assertTrue(info.isTeamBalanced());
        // A seat outside the team leaves the player out of every team.
        info = sync.placePlayer(b, 1, 5);
        // getTeam gives 0 for b, the same value as for no team.
        assertEquals(0, info.getTeam("b"));
    }
}
