/*
 * Feeds four kills into the AssassinGameStatsMgr singleton with the session id set to "a", so only
 * kills made by "a" pay gold. It then reads the combos sent on the kill-combo stream and the first
 * ranking from the player-stats stream.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import static org.junit.Assert.assertEquals;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AssassinGameStatsMgrTest {

    @Test
    public void killsPayTheLocalKillerByStreakAndRankThePlayers() {
        // The session id marks the local player, and only kills by this id pay gold.
        GameState.sessionId = "a";
        AssassinGameStatsMgr stats = AssassinGameStatsMgr.getInstance();
        final List<Integer> combos = new ArrayList<>();
        final List<List<AssassinPlayerStats>> ranks = new ArrayList<>();
        stats.getKillComboObservable().subscribe(new rx.functions.Action1<AssassinGameStatsMgr.KillComboMsg>() {
            @Override
            public void call(AssassinGameStatsMgr.KillComboMsg msg) {
                combos.add(msg.killCombo);
            }
        });
        // The singleton can carry gold from earlier runs, so the check is relative to this
        // starting value.
        int gold = stats.getGold();

        stats.onPlayerKilled("a", "b");
        stats.onPlayerKilled("a", "c");
        // From here the killers are not the local player, so these two events send a combo of 0.
        stats.onPlayerKilled("c", "a");
        stats.onPlayerKilled("b", "c");

        // 300 for the first kill, 300 x 1.2 for the double kill; the others are not this player's.
        assertEquals(gold + 660, stats.getGold());
        assertEquals("[1, 2, 0, 0]", combos.toString());
        // first() takes the current ranking and then unsubscribes, so ranks holds one list; a
        // comes first with 2 kills, 1 death and a best streak of 2.
        stats.getPlayerStatsObservable().first().subscribe(new rx.functions.Action1<List<AssassinPlayerStats>>() {
            @Override
            public void call(List<AssassinPlayerStats> list) {
                ranks.add(list);
            }
        });
        AssassinPlayerStats first = ranks.get(0).get(0);
        assertEquals("a", first.info.clientId);
        assertEquals(2, first.killed);
        assertEquals(1, first.beKilled);
        assertEquals(2, first.maxComboKill);
        assertEquals(1, first.lastRank);
    }
}
