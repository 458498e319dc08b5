/*
 * Message carrying one client's id and whether that client has paid; the ProGuard annotations keep
 * it intact.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

    @Keep
    @KeepClassMembers
    class PlayerPayInfo {
      public String clientId;
      public boolean isPay;

      public PlayerPayInfo(String clientId, boolean isPay) {
        this.clientId = clientId;
        this.isPay = isPay;
      }
    }
