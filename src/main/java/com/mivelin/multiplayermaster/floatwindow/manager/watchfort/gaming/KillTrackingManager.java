/*
 * Adds real kill counting to DefaultGameTracker. Each team selection from GamingSwitcher replaces
 * gameKillInfo with zeroed counters and saves them to DataCache. recordKill raises the counters,
 * saves them again, scores the kill with KillComboTracker and sends a KillComboInfo through
 * FloatWatchManager. recordKill needs a team selection first, since gameKillInfo starts null.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Game tracker that counts kills and deaths per player and reports kill combos.
 */
public class KillTrackingManager extends DefaultGameTracker {
  private KillComboTracker comboCounter;
  GameKillInfo gameKillInfo;

  private void applyKillEvents(String killClientId, String deadClientId) {
    // Both teams are scanned in full, so a client id that is both killer and victim gets one kill
    // and one death.
    rx.Observable.concat(
        rx.Observable.from(gameKillInfo.stoneTeam),
        rx.Observable.from(gameKillInfo.witherTeam))
        .subscribe(
            killInfo -> {
              if (org.apache.commons.lang3.StringUtils.equals(killInfo.clientId, killClientId)) {
                // Is Kill
                killInfo.kill++;
              }
              if (org.apache.commons.lang3.StringUtils.equals(killInfo.clientId,
                  deadClientId)) {
                // Is dead
                killInfo.dead++;
              }
            },
            Throwable::printStackTrace);
  }

  @Override
  public void onStart() {
    comboCounter = new KillComboTracker();

    // This subscription is made before super.onStart registers the observers, and each later team
    // emission discards the previous counters.
    GamingSwitcher.getInstance().getTeamObservable().subscribe(team -> {
      gameKillInfo = new GameKillInfo((HeroSelectTeamInfo) team);
      DataCache.getInstance().save(gameKillInfo);
    });

    super.onStart();
  }

  @Override
  public void recordKill(String killClientId, String deadClientId) {
    applyKillEvents(killClientId, deadClientId);
    DataCache.getInstance().save(gameKillInfo);

    // The hero names come from gameKillInfo and are null for ids in neither team.
    KillComboTracker.ComboResult comboResult = comboCounter.recordKill(killClientId, deadClientId);
    FloatWatchManager.getInstance().send(new KillComboInfo(
        killClientId,
        gameKillInfo.getHeroName(killClientId),
        deadClientId,
        gameKillInfo.getHeroName(deadClientId),
        comboResult.bonus));
  }

  @Override
  public void onStop() {
    super.onStop();

    // Cleared after super.onStop, so a recordKill after stopping throws NullPointerException.
    comboCounter = null;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @Override
  public void onEventMainThread(GameKillInfo gameKillInfo) {
    super.onEventMainThread(gameKillInfo);
  }
}
