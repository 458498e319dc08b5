/*
 * Wraps one player's client id, which the package-private constructor stores unchanged.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class SetPlayerBuff {
  String clientId;

  SetPlayerBuff(String clientId) {
    this.clientId = clientId;
  }
}
