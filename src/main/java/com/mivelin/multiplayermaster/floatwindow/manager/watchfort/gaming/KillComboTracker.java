/*
 * Scores each kill from per-player lists of kill timestamps that live as long as the tracker.
 * recordKill adds to the killer's list, clears the victim's list and returns a count plus a bonus.
 * The bonus is 1 for the game's first kill and 7 for ending a streak of three or more. Otherwise
 * it is the highest threshold the killer's count reaches. Only list sizes enter the result.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Tracks kill streaks of players
 */
public class KillComboTracker {

  private static List<ComboThreshold> thresholds = new ArrayList<>();
  private boolean firstBlood;
  private Map<String, List<Long>> killTimes = new TreeMap<>();

  static {
    // Ordered from highest to lowest, so the first match in computeCombo is the largest threshold
    // met; for example, 4 kills skip 6 and 5 and give bonus 4, while 1 kill gives bonus 0.
    thresholds.add(new ComboThreshold(6, 6));
    thresholds.add(new ComboThreshold(5, 5));
    thresholds.add(new ComboThreshold(4, 4));
    thresholds.add(new ComboThreshold(3, 3));
    thresholds.add(new ComboThreshold(2, 2));
  }

  private static class ComboThreshold {
    int requiredCount;
    int score;

    ComboThreshold(int requiredCount, int score) {
      this.requiredCount = requiredCount;
      this.score = score;
    }
  }

  public class ComboResult {
    public int count;
    public int bonus;

    public ComboResult(int count, int bonus) {
      this.count = count;
      this.bonus = bonus;
    }
  }

  private ComboResult computeCombo(String killer) {
    List<Long> killerStreak = getKillTimes(killer);
    for (ComboThreshold threshold : thresholds) {
      if (killerStreak.size() >= threshold.requiredCount) {
        return new ComboResult(killerStreak.size(), threshold.score);
      }
    }
    return new ComboResult(killerStreak.size(), 0);
  }

  private List<Long> getKillTimes(String clientId) {
    List<Long> times;
    // Creates the list on first lookup so callers never get null; the TreeMap throws
    // NullPointerException for a null id.
    if (killTimes.containsKey(clientId)) {
      times = killTimes.get(clientId);
    }
    else {
      killTimes.put(clientId, new ArrayList<Long>());
      times = killTimes.get(clientId);
    }
    return times;
  }

  public ComboResult recordKill(String killer, String dead) {
    ComboResult result;
    // An empty or "0" killer id is credited with nothing: only the victim's list is cleared.
    if (org.apache.commons.lang3.StringUtils.isEmpty(killer) || org.apache.commons.lang3.StringUtils.equals("0", killer)) {
      getKillTimes(dead).clear();
      result = new ComboResult(0, 0);
    }
    else {
      getKillTimes(killer).add(System.currentTimeMillis());
      // Check first blood
      if (!firstBlood && org.apache.commons.lang3.StringUtils.isNotEmpty(killer)
          && !org.apache.commons.lang3.StringUtils.equals("0", killer)) {
        firstBlood = true;
        // This branch returns before the victim's list is cleared.
        result = new ComboResult(1, 1);
      }
      // Check whether a streak of the dead player is ended
      else if (computeCombo(dead).bonus >= 3) {
        getKillTimes(dead).clear();
        result = new ComboResult(getKillTimes(killer).size(), 7);
      }
      else {
        getKillTimes(dead).clear();
        result = computeCombo(killer);
      }
    }
    return result;
  }
}
