/*
 * Extends the base gaming flow with per-client buffs and two game commands. onNext stores the team
 * info in DataCache, registers needProtect and onPlayerKilled with GameBridge, routes
 * SetPlayerBuff messages to PlayerBuffListener, and then runs the base start-up. loadHero reads
 * the cached team info, loads that client's hero vocation and hands it to BuffApplyAction.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import com.mivelin.multiplayermaster.core.GameBridge;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcmob.WolfManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.VocationManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;

public class BuffGamingPresenter extends GamingPresenter {

  void loadHero(String clientId) {
    VocationManager.getInstance().loadVocation(getTeamInfo().getHeroName(clientId))
        .subscribe(
            BuffApplyAction.of(clientId),
            PrintErrorAction.getInstance()
        );
  }

  private HeroSelectTeamInfo getTeamInfo() {
    return DataCache.getInstance().get(HeroSelectTeamInfo.class);
  }

  @Override
  public void onNext(HeroSelectTeamInfo e) {
    // Saved before anything else, because loadHero and the needProtect command read the team info
    // back from DataCache.
    DataCache.getInstance().save(e);
    GameBridge.getInstance().register(new com.mivelin.multiplayermaster.mainexport.command.Command("needProtect", 2) {
      @Override
      public String[] execute(String... strings) {
        // players of the same team are protected from each other
        HeroSelectTeamInfo info = DataCache.getInstance().get(HeroSelectTeamInfo.class);
        return toStringArray(
            info.getTeam(strings[0]) == info.getTeam(strings[1])
        );
      }
    }).register(new com.mivelin.multiplayermaster.mainexport.command.Command("onPlayerKilled", 2) {
      @Override
      public void onExecute(String... strings) {
        // clearMob gets the second argument only when one was passed.
        if (strings.length > 1) {
          WolfManager.getInstance().clearMob(strings[1]);
        }
        WatchFortGameManager.getInstance().recordKill(strings[0], strings[1]);
      }
    });
    FloatWatchManager.getInstance()
            .registerHandler(SetPlayerBuff.class, PlayerBuffListener.of(this));
    super.onNext(e);
  }
}
