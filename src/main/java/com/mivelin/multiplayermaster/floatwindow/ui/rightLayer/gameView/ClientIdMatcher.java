package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import c.c.f;
import org.a.a.b.g;

/**
 * Matches a wrapper by clientId, with the comparison done by g.a.
 */
final class ClientIdMatcher implements f {
  private final GamePlayerInfo info;

  private ClientIdMatcher(GamePlayerInfo info) {
    this.info = info;
  }

  public static f of(GamePlayerInfo info) {
    return new ClientIdMatcher(info);
  }

  @Override public Object call(Object o) {
    PlayerInfoWrapper w = (PlayerInfoWrapper) o;
    return g.a(w.getClientId(), info.clientId);
  }
}
