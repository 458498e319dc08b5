/*
 * Fills a WarVGameState by hand, builds a KillRecord from it, and checks which state fields the
 * record copies into which of its own fields and which flags it leaves false.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import org.junit.Test;

public class KillRecordTest {

    /**
     * The kill notice reads what WarVocationManager stores from the server's report: the killer's
     * id in selectedVocationId, the slain player's in selectedSkillId, and the flags (isFirstBlood
     * in bloomed, isEndKiller in ready2, isNoCanBlock in ended, ...).
     */
    @Test
    public void killNoticeTakesTheReportedFlagsAndKiller() {
        WarVGameState state = new WarVGameState();
        state.player = new GamePlayerInfo();
        state.player.id = 5;
        state.player.nickName = "Steve";
        // 42 and 7 are distinct so the test shows which field feeds which: 42 ends up in killerId
        // and 7 in vocationId.
        state.selectedVocationId = 42;
        state.selectedSkillId = 7;
        state.bloomed = true;
        state.ready2 = true;
        state.ended = true;

        // The record reads the nickname from state.player, so player must be set before
        // construction.
        KillRecord record = new KillRecord(state);

        assertEquals(42, record.killerId);
        assertEquals("Steve", record.getNickName());
        assertEquals(7, record.vocationId);
        assertTrue(record.firstBlood);
        assertTrue(record.shutdown);
        assertTrue(record.legendary);
        // The streak flags have no matching state field set here, so they stay false.
        assertFalse(record.doubleKill);
        assertFalse(record.tripleKill);
        assertFalse(record.killingSpree);
        assertFalse(record.rampage);
    }
}
