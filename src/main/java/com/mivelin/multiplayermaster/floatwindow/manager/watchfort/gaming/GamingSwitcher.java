/*
 * Singleton that picks the game-phase presenter for each round. onNext builds a
 * BuffGamingPresenter when GameState.isIdle() and a plain GamingPresenter otherwise, then forwards
 * the team info to it. reset and onCompleted go to whichever presenter is current.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;

public class GamingSwitcher
    implements ResettableSubscriber<HeroSelectTeamInfo> {

  private static GamingSwitcher instance = new GamingSwitcher();
  private ResettableSubscriber<HeroSelectTeamInfo> presenter;

  private GamingSwitcher() {
  }

  public static GamingSwitcher getInstance() {
    return instance;
  }

  @Override
  public void onCompleted() {
    if (presenter != null) {
      presenter.onCompleted();
      // Cleared after completion, so a later onCompleted does nothing until onNext sets a new
      // presenter.
      presenter = null;
    }
  }

  @Override
  public void onNext(HeroSelectTeamInfo e) {
    if (GameState.isIdle()) {
      presenter = new BuffGamingPresenter();
    } else {
      presenter = new GamingPresenter();
    }
    presenter.onNext(e);
  }

  @Override
  public void reset() {
    presenter.reset();
  }

  public rx.Observable<HeroSelectTeamInfo> getTeamObservable() {
    return DataCache.getInstance().getAsync(HeroSelectTeamInfo.class);
  }
}
