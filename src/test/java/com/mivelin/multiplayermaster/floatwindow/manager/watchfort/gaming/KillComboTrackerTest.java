/*
 * Checks the bonus and count that KillComboTracker.recordKill returns. The bonus follows the
 * killer's streak, ending a victim's streak of three gives bonus 7 with count 1, and killer "0"
 * only resets the victim's streak.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KillComboTrackerTest {

    @Test
    public void firstBloodThenStreakCountsThenStreakEndedByAnotherKill() {
        KillComboTracker tracker = new KillComboTracker();
        assertEquals(1, tracker.recordKill("a", "b").bonus);
        assertEquals(2, tracker.recordKill("a", "c").bonus);
        assertEquals(3, tracker.recordKill("a", "d").bonus);
        // The victim had a streak of three: ending it gives type 7 and clears it.
        KillComboTracker.ComboResult ended = tracker.recordKill("e", "a");
        assertEquals(7, ended.bonus);
        assertEquals(1, ended.count);
        // a's streak was cleared by dying, and first blood is not given twice, so this kill gives
        // 0 rather than 1.
        assertEquals(0, tracker.recordKill("a", "b").bonus);
    }

    @Test
    public void deathWithoutKillerOnlyResetsTheVictimsStreak() {
        KillComboTracker tracker = new KillComboTracker();
        tracker.recordKill("a", "b");
        tracker.recordKill("a", "c");
        // A killer id of "0" counts as no killer, so no one is credited.
        KillComboTracker.ComboResult noKiller = tracker.recordKill("0", "a");
        assertEquals(0, noKiller.bonus);
        // a's streak restarted: a single kill is no combo.
        assertEquals(0, tracker.recordKill("a", "c").bonus);
    }
}
