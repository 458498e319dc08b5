/*
 * Singleton that picks the hero-selection delegate for each round. onNext builds a
 * HeroSelectPresenter when GameState.isIdle() and a HeroSelectBasePresenter otherwise, then
 * forwards the team info. Hero picks and stop requests go to whichever delegate is current.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.PlayerTeamInfo;

public class HeroTeamSwitcher implements HeroSelectCallback<PlayerTeamInfo> {

  private static HeroTeamSwitcher instance = new HeroTeamSwitcher();
  private HeroSelectCallback<PlayerTeamInfo> delegate;

  private HeroTeamSwitcher() {

  }

  public static HeroTeamSwitcher getInstance() {
    return instance;
  }

  @Override
  public void onCompleted() {
    if (delegate != null) {
      delegate.onCompleted();
      // Cleared after completion, so a second onCompleted is a no-op; onHeroSelected and onStop
      // then need a new onNext first.
      delegate = null;
    }
  }

  @Override
  public void onNext(PlayerTeamInfo e) {
    if (GameState.isIdle()) {
      delegate = new HeroSelectPresenter();
    } else {
      delegate = new HeroSelectBasePresenter();
    }
    delegate.onNext(e);
  }

  @Override
  public void onHeroSelected(String heroName) {
    delegate.onHeroSelected(heroName);
  }

  @Override
  public void onStop() {
    delegate.onStop();
  }

  public rx.Observable<HeroSelectTeamInfo> getTeamObservable() {
    return DataCache.getInstance().getAsync(HeroSelectTeamInfo.class);
  }
}
