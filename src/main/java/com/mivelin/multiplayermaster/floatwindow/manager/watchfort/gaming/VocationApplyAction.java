/*
 * Equips the local session's vocation once it is loaded, then announces it. It sends the Vocation
 * through FloatWatchManager when McLauncher.isAtLeast120() holds and equips it directly otherwise.
 * In both cases it then sends SetPlayerBuff and a transport request for the session.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.model.wov.Vocation;
import com.mivelin.multiplayermaster.core.equipment.VocationEquipment;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.TransportManager;

final class VocationApplyAction implements rx.functions.Action1 {

  private static final VocationApplyAction instance = new VocationApplyAction();

  private VocationApplyAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object value) {
    Vocation vocation = (Vocation) value;
    // Stamps the session id so that the sent or equipped vocation is tied to this client.
    vocation.clientId = GameState.sessionId;
    if (McLauncher.isAtLeast120()) {
      FloatWatchManager.getInstance().send(vocation);
    } else {
      VocationEquipment.equipVocation(vocation, vocation.clientId);
    }
    FloatWatchManager.getInstance().send(new SetPlayerBuff(GameState.sessionId));
    TransportManager.getInstance().sendRequest(GameState.sessionId);
  }
}
