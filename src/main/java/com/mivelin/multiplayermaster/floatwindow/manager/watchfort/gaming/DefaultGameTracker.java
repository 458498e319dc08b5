/*
 * Turns per-player kill counts into team statistics and kill-combo events. onStart subscribes to
 * GameKillInfo through DataCache and EventBus and registers a FloatWatchManager handler for
 * KillComboInfo; onStop undoes all three, so the two calls must be paired. Each GameKillInfo or
 * new player list rebuilds a GameStatsSummary, which is posted as a sticky event and read back by
 * getStats. recordKill does nothing here, so kill counting is left to subclasses.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Default implementation of GameTracker
 */
public class DefaultGameTracker implements GameTracker {

  @Override
  public void onStart() {
    DataCache.getInstance().registerObserver(this,
        GameKillInfo.class);
    FloatWatchManager.getInstance().registerHandler(
        KillComboInfo.class,
        combo -> {
          publishKillCombo((KillComboInfo) combo);
        });
    EventBusUtils.registerSubscriber(this);
  }

  @Override
  public void recordKill(String killClientId, String deadClientId) {
    // Do nothing.
  }

  @Override
  public void onStop() {
    EventBusUtils.unregisterSubscriber(this);
    DataCache.getInstance().unregisterObserver(this,
        GameKillInfo.class);
    FloatWatchManager.getInstance()
        .removeHandler(KillComboInfo.class);
  }

  @Override
  public GameStatsSummary getStats() {
    // Computes nothing and only returns the last summary posted by publishTeamStats, so it
    // reflects the most recent GameKillInfo seen.
    return EventBusUtils.getStickyEvent(GameStatsSummary.class);
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onEventMainThread(GameKillInfo killInfo) {
    publishTeamStats(killInfo);
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onEventMainThread(List<GamePlayerInfo> gamePlayers) {
    // Kill counts do not change with the player list, but each PlayerStat carries the player
    // looked up by client id. The cached GameKillInfo is therefore fetched again and the stats
    // rebuilt so that they hold the current lookups.
    DataCache.getInstance().getAsync(GameKillInfo.class)
        .subscribe(killInfo -> publishTeamStats((GameKillInfo) killInfo),
            Throwable::printStackTrace);
  }

  private void publishTeamStats(GameKillInfo info) {
    GameStatsSummary stats = new GameStatsSummary();
    // Each team's PlayerKillInfo list becomes a PlayerStat list in the same order; an empty team
    // gives an empty list, because toList emits once even with no items.
    stats.stoneTeam = rx.Observable.from(info.stoneTeam)
        .map(playerKillInfo -> new PlayerStat(playerKillInfo.clientId,
            playerKillInfo.uid,
            playerKillInfo.nickName,
            playerKillInfo.heroName,
            playerKillInfo.kill,
            playerKillInfo.dead,
            PlayerListManager.getInstance()
                .getPlayerByClientId(playerKillInfo.clientId)))
        .toList()
        .toBlocking()
        .first();
    stats.witherTeam = rx.Observable.from(info.witherTeam)
        .map(playerKillInfo -> new PlayerStat(playerKillInfo.clientId,
            playerKillInfo.uid,
            playerKillInfo.nickName,
            playerKillInfo.heroName,
            playerKillInfo.kill,
            playerKillInfo.dead,
            PlayerListManager.getInstance()
                .getPlayerByClientId(playerKillInfo.clientId)))
        .toList()
        .toBlocking()
        .first();
    EventBusUtils.postStickyEvent(stats);
  }

  private void publishKillCombo(KillComboInfo info) {
    GamePlayerInfo killPlayer = PlayerListManager.getInstance()
        .getPlayerByClientId(info.killClientId);
    GamePlayerInfo deadPlayer = PlayerListManager.getInstance()
        .getPlayerByClientId(info.deadClientId);
    // Nicknames fall back to null when PlayerListManager returns no player for a client id; hero
    // names and the combo value pass through unchanged.
    EventBusUtils.postEvent(new KillComboEvent(
        info.killClientId,
        killPlayer != null ? killPlayer.nickName : null,
        info.killHeroName,
        info.deadClientId,
        deadPlayer != null ? deadPlayer.nickName : null,
        info.deadHeroName,
        info.killCombo));
  }
}
