/*
 * Builds a summary with two stone players and one wither player, then checks each team's kill and
 * death totals and the per-client team lookup.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class GameStatsSummaryTest {

    @Test
    public void teamScoresSumTheirPlayersKillsAndDeathsAndTeamsAreFoundByClient() {
        GameStatsSummary summary = new GameStatsSummary();
        // The fifth and sixth arguments are kills and deaths: stone kills are 3 + 2 = 5 and deaths
        // 1 + 4 = 5.
        summary.stoneTeam = Arrays.asList(new PlayerStat("a", 1, "A", "archer", 3, 1, null),
                new PlayerStat("b", 2, "B", "knight", 2, 4, null));
        // Wrapped in an ArrayList so it can be cleared below; a bare Arrays.asList list would
        // reject clear.
        summary.witherTeam = new ArrayList<>(Arrays.asList(new PlayerStat("c", 3, "C", "mage", 5, 0, null)));

        assertEquals(5, summary.getStoneTeamTotals().kills);
        assertEquals(5, summary.getStoneTeamTotals().deaths);
        assertEquals(5, summary.getWitherTeamTotals().kills);
        // getKillScore gives the client's team: 1 for stone, 2 for wither, 0 for a client on
        // neither.
        assertEquals(1, summary.getKillScore("b"));
        assertEquals(2, summary.getKillScore("c"));
        assertEquals(0, summary.getKillScore("z"));

        summary.witherTeam.clear();
        assertEquals(0, summary.getWitherTeamTotals().kills);
    }
}
