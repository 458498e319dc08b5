/*
 * Referees TerminalAttackInfo messages for a GoalRankTracker, assigning finishing ranks and
 * publishing each result. It writes straight into the tracker's rankedClients and goals and reads
 * its startTime, so each handler instance belongs to one tracker.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.GameResultRecorder;

final class TerminalAttackHandler implements ValueConsumer {
    private final GoalRankTracker tracker;

    private TerminalAttackHandler(GoalRankTracker tracker) {
        this.tracker = tracker;
    }

    public static ValueConsumer create(GoalRankTracker tracker) {
        return new TerminalAttackHandler(tracker);
    }

    @Override
    public void accept(Object o) {
        TerminalAttackInfo info = (TerminalAttackInfo) o;
        // Only the first three distinct players reaching the terminal get a rank.
        if (tracker.rankedClients.size() < 3 && !tracker.rankedClients.contains(info.clientId)) {
            tracker.rankedClients.add(info.clientId);
            // Rank is the set's size after adding, so the first, second and third distinct clients
            // get 1, 2 and 3; a repeat or a fourth client changes nothing. For example, the second
            // finisher attacking 42000 ms after onStart yields GoalInfo(id, 2, 42000).
            int rank = tracker.rankedClients.size();
            long elapsed = System.currentTimeMillis() - tracker.startTime;
            GoalInfo result = new GoalInfo(info.clientId, rank, elapsed);
            GameResultRecorder.getInstance().setChampionResult(
                    PlayerListManager.getInstance().getIdByClientId(info.clientId),
                    rank, elapsed);
            FloatWatchManager.getInstance().send(result);
            tracker.goals.add(result);
        }
    }
}
