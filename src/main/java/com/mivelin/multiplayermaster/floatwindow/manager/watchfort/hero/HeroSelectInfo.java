/*
 * Holds one player's client id and chosen hero name; the ProGuard keep annotations preserve the
 * class and its members through shrinking and renaming.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class HeroSelectInfo {

  public String clientId, heroName;

  public HeroSelectInfo(String clientId, String heroName) {
    this.clientId = clientId;
    this.heroName = heroName;
  }
}
