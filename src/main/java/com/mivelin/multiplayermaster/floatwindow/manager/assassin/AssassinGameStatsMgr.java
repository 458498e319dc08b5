/*
 * One shared instance keeps per-player tallies for a round in an insertion-ordered map, fed by a
 * game command that calls onPlayerKilled with two client ids. register must run first each round:
 * it resets the tallies, the combo tracker and the gold, then hooks the command, and unregister
 * unhooks it by the same name. Each kill re-ranks everyone and pushes a new list. Gold and stats
 * go through BehaviorSubjects, so late subscribers get the latest value, while combos use a
 * PublishSubject that only live subscribers see.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.core.GameBridge;
import com.mivelin.multiplayermaster.core.model.assassin.AssassinGoldSettings;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming.KillComboTracker;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Counts the kills, deaths and streaks of an assassin game as the game reports them
 * ("onPlayerKilled" with the killer's and the victim's client ids), pays the local player gold for
 * kills, and publishes the stats, the gold and each kill's combo.
 */
public class AssassinGameStatsMgr {
    private static final AssassinGameStatsMgr instance = new AssassinGameStatsMgr();

    /**
     * Keyed by client id; LinkedHashMap keeps first-seen order, which decides ties after the
     * stable sort.
     */
    private final Map<String, AssassinPlayerStats> stats = new LinkedHashMap<>();
    /**
     * Replaced rather than cleared in register, so streaks never carry over between rounds.
     */
    private KillComboTracker comboTracker = new KillComboTracker();
    private int gold;
    private final rx.subjects.BehaviorSubject<Integer> goldSubject = rx.subjects.BehaviorSubject.create();
    /**
     * Each emission is a fresh list, but its AssassinPlayerStats objects are the live ones this
     * class keeps changing.
     */
    private final rx.subjects.BehaviorSubject<List<AssassinPlayerStats>> statsSubject = rx.subjects.BehaviorSubject.create();
    private final rx.subjects.PublishSubject<KillComboMsg> killComboSubject = rx.subjects.PublishSubject.create();

    /**
     * One kill as shown to the players: 1 first blood, 2 to 6 a streak, 7 a streak ended, 0 none.
     */
    public static class KillComboMsg {
        public String killClientId;
        public String killNickName;
        public String deadClientId;
        public String deadNickName;
        public int killCombo;

        KillComboMsg(String killClientId, String killNickName, String deadClientId, String deadNickName, int killCombo) {
            this.killClientId = killClientId;
            this.killNickName = killNickName;
            this.deadClientId = deadClientId;
            this.deadNickName = deadNickName;
            this.killCombo = killCombo;
        }
    }

    /**
     * Receives the game's kill reports.
     */
    public class StatsHandler {
        /**
         * Non-static inner class, so each handler calls onPlayerKilled on the instance that
         * created it.
         */
        public void handleStats(String killClientId, String deadClientId) {
            onPlayerKilled(killClientId, deadClientId);
        }
    }

    private static final class StatsComparator implements Comparator<AssassinPlayerStats> {
        @Override
        public int compare(AssassinPlayerStats a, AssassinPlayerStats b) {
            // Sorts by totalPoint in descending order, so a player with 30 comes before one with
            // 20.
            return b.totalPoint - a.totalPoint;
        }
    }

    private AssassinGameStatsMgr() {
    }

    public static AssassinGameStatsMgr getInstance() {
        return instance;
    }

    /**
     * Starts a game: fresh stats and streaks, the base gold, and the kill command.
     */
    public synchronized void register() {
        stats.clear();
        comboTracker = new KillComboTracker();
        setGold(goldSettings().baseGold);
        // Pushes an empty table so that views drop last round's ranks before any kill arrives.
        statsSubject.onNext(new ArrayList<AssassinPlayerStats>());
        // The command name must match the one unregister removes.
        GameBridge.getInstance().register(new StatsCommand(new StatsHandler(), "onPlayerKilled"));
    }

    public synchronized void unregister() {
        GameBridge.getInstance().unregister("onPlayerKilled");
    }

    synchronized void onPlayerKilled(String killClientId, String deadClientId) {
        // The tracker decides both whether the kill counts (count above zero) and the bonus code
        // used for gold and for the combo message.
        KillComboTracker.ComboResult combo = comboTracker.recordKill(killClientId, deadClientId);
        // The victim is recorded even when the kill does not count; because it is looked up first,
        // a new victim enters the map before a new killer.
        AssassinPlayerStats dead = statsOf(deadClientId);
        dead.beKilled();
        AssassinPlayerStats killer = null;
        // A kill with count 0 gives no credit, no gold and no combo message.
        if (combo.count > 0) {
            killer = statsOf(killClientId);
            killer.killed++;
            killer.comboKill++;
            killer.maxComboKill = Math.max(killer.maxComboKill, killer.comboKill);
            // Example: killGold 10 with bonus 2 and doubleKill 1.5 gives round(15.0) = 15, while
            // bonus 0, 1, 7 or any other code uses multiplier 1, giving 10.
            int reward = Math.round(goldSettings().killGold * multiplier(combo.bonus));
            killer.totalPoint += reward;
            // Everyone's points grow, but only the local player's wallet does; a null sessionId
            // pays nobody.
            if (GameState.sessionId != null && GameState.sessionId.equals(killClientId)) {
                addGold(reward);
            }
        }
        // Re-ranks the whole table on each kill; lastRank is 1-based, so the top scorer gets 1.
        List<AssassinPlayerStats> ranked = new ArrayList<>(stats.values());
        Collections.sort(ranked, new StatsComparator());
        for (int i = 0; i < ranked.size(); i++) {
            ranked.get(i).lastRank = i + 1;
        }
        // Subjects emit synchronously, so subscribers run inside this synchronized method unless
        // they switch threads.
        statsSubject.onNext(ranked);
        if (killer != null) {
            killComboSubject.onNext(new KillComboMsg(killClientId, nickName(killer), deadClientId, nickName(dead), combo.bonus));
        }
    }

    /**
     * The round's result: every player of the room, those without a kill or a death too, by points.
     */
    public synchronized List<AssassinPlayerStats> getResult() {
        // Adds a zero entry for each listed player that lacks one, so those players appear in the
        // result and stay in the map afterwards.
        for (GamePlayerInfo player : PlayerListManager.getInstance().getPlayers()) {
            statsOf(player.clientId);
        }
        List<AssassinPlayerStats> ranked = new ArrayList<>(stats.values());
        // Unlike onPlayerKilled, this does not update lastRank.
        Collections.sort(ranked, new StatsComparator());
        return ranked;
    }

    private float multiplier(int combo) {
        AssassinGoldSettings settings = goldSettings();
        // Switches on the bonus code from the tracker, not on the raw kill count.
        switch (combo) {
            case 2:
                return settings.doubleKill;
            case 3:
                return settings.tripleKill;
            case 4:
                return settings.rage;
            case 5:
                return settings.killingSpring;
            case 6:
                return settings.legendary;
            default:
                return 1f;
        }
    }

    /**
     * Creates entries lazily; a client id unknown to the player list gets a GamePlayerInfo with
     * only clientId set here, so its nickname may be missing.
     */
    private AssassinPlayerStats statsOf(String clientId) {
        AssassinPlayerStats playerStats = stats.get(clientId);
        if (playerStats == null) {
            playerStats = new AssassinPlayerStats();
            GamePlayerInfo info = PlayerListManager.getInstance().getPlayerByClientId(clientId);
            if (info == null) {
                info = new GamePlayerInfo();
                info.clientId = clientId;
            }
            playerStats.info = info;
            stats.put(clientId, playerStats);
        }
        return playerStats;
    }

    private static String nickName(AssassinPlayerStats playerStats) {
        return playerStats.info.nickName;
    }

    private AssassinGoldSettings goldSettings() {
        return AssassinConfigManager.getInstance().getGoldSettings();
    }

    private void setGold(int value) {
        gold = value;
        goldSubject.onNext(gold);
    }

    public synchronized int getGold() {
        return gold;
    }

    public synchronized void addGold(int amount) {
        setGold(gold + amount);
    }

    public synchronized void spendGold(int amount) {
        // Takes the same path as addGold with a negated amount; for example, 100 minus 30
        // publishes 70.
        setGold(gold - amount);
    }

    public rx.Observable<Integer> getGoldObservable() {
        return goldSubject.asObservable();
    }

    public rx.Observable<List<AssassinPlayerStats>> getPlayerStatsObservable() {
        return statsSubject.asObservable();
    }

    public rx.Observable<KillComboMsg> getKillComboObservable() {
        return killComboSubject.asObservable();
    }
}
