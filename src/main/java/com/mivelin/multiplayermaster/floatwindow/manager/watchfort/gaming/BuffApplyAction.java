/*
 * Applies a client's vocation buffs from scratch: each emitted Vocation first clears every effect
 * on that client, then applies each of its buffs in list order.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import com.mivelin.multiplayermaster.core.jni.InventoryBridge;
import com.mivelin.multiplayermaster.core.model.wov.Buff;
import com.mivelin.multiplayermaster.core.model.wov.Vocation;
import com.mivelin.multiplayermaster.core.equipment.VocationEquipment;

final class BuffApplyAction implements rx.functions.Action1 {

  private final String clientId;

  private BuffApplyAction(String clientId) {
    this.clientId = clientId;
  }

  public static rx.functions.Action1 of(String clientId) {
    return new BuffApplyAction(clientId);
  }

  @Override
  public void call(Object value) {
    // Clearing runs before the cast and the null check, so a null vocation or one with no buff
    // list leaves the client with no effects.
    InventoryBridge.removeAllEffects(clientId);
    Vocation vocation = (Vocation) value;
    if (vocation != null && vocation.buff != null) {
      for (Buff buff : vocation.buff) {
        VocationEquipment.applyBuff(clientId, buff);
      }
    }
  }
}
