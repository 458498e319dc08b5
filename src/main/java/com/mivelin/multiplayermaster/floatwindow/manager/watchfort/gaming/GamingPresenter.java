/*
 * Runs the game phase for one team info. onNext starts WatchFortGameManager, observes further
 * HeroSelectTeamInfo saves, requests the local hero's vocation through reset, and installs the
 * team-aware player list mapper. onCompleted stops the manager and removes the observer.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;

class GamingPresenter implements ResettableSubscriber<HeroSelectTeamInfo> {

  @Override
  public void onCompleted() {
    WatchFortGameManager.getInstance().onStop();
    DataCache.getInstance().unregisterObserver(this, HeroSelectTeamInfo.class);
  }

  @Override
  public void onNext(HeroSelectTeamInfo e) {
    WatchFortGameManager.getInstance().onStart();
    DataCache.getInstance().registerObserver(this, HeroSelectTeamInfo.class);
    reset();
    getTeamObservable()
        .subscribe(
            TeamListLoadAction.getInstance()
        );
  }

  @Override
  public void reset() {
    getTeamObservable()
        .subscribe(
            HeroNameRequestAction.getInstance(),
            RequestErrorAction.getInstance()
        );
  }

  public rx.Observable<HeroSelectTeamInfo> getTeamObservable() {
    return DataCache.getInstance().getAsync(HeroSelectTeamInfo.class);
  }
}
