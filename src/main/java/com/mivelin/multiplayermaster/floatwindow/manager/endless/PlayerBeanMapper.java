/*
 * Stateless singleton Rx function that maps one EndlessPlayerData to a result PlayerBean, copying
 * the hero name and taking the uid from the player PlayerListManager holds under the same client
 * id.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless;

import rx.functions.Func1;

import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.EndlessPlayerData;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;

final class PlayerBeanMapper implements Func1 {
  private static final PlayerBeanMapper INSTANCE = new PlayerBeanMapper();

  private PlayerBeanMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  public Object call(Object obj) {
    EndlessPlayerData data = (EndlessPlayerData) obj;
    ELGameResult.PlayerBean bean = new ELGameResult.PlayerBean();
    bean.hero = data.heroName;
    // The lookup result is dereferenced directly, so each client id must already be known to
    // PlayerListManager.
    bean.uid = PlayerListManager.getInstance().getPlayerByClientId(data.clientId).getId();
    return bean;
  }
}
