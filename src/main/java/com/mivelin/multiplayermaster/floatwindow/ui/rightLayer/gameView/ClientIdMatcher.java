/*
 * Rx predicate that casts each item to PlayerInfoWrapper and reports whether its client id equals
 * the captured GamePlayerInfo's clientId; StringUtils.equals treats two nulls as equal and a
 * single null as unequal.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import rx.functions.Func1;
import org.apache.commons.lang3.StringUtils;

final class ClientIdMatcher implements Func1 {
  private final GamePlayerInfo info;

  private ClientIdMatcher(GamePlayerInfo info) {
    this.info = info;
  }

  public static Func1 of(GamePlayerInfo info) {
    return new ClientIdMatcher(info);
  }

  @Override public Object call(Object o) {
    PlayerInfoWrapper w = (PlayerInfoWrapper) o;
    return StringUtils.equals(w.getClientId(), info.clientId);
  }
}
