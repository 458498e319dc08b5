/*
 * Loads the vocation of the hero chosen by this session's own client, as named in the emitted
 * HeroSelectTeamInfo. After a 100 ms delay it passes the vocation to VocationApplyAction and
 * prints any error.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.VocationManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectTeamInfo;

import java.util.concurrent.TimeUnit;

final class HeroNameRequestAction implements rx.functions.Action1 {

  private static final HeroNameRequestAction instance = new HeroNameRequestAction();

  private HeroNameRequestAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object value) {
    HeroSelectTeamInfo teamInfo = (HeroSelectTeamInfo) value;
    // RxJava's timed delay runs on the computation scheduler by default, so VocationApplyAction is
    // called off the subscribing thread.
    VocationManager.getInstance().loadVocation(
        teamInfo.getHeroName(
            GameState.sessionId
        )
    ).delay(
        100L, TimeUnit.MILLISECONDS
    ).subscribe(
        VocationApplyAction.getInstance(),
        PrintErrorAction.getInstance()
    );
  }
}
