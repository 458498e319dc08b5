/*
 * Carries one kill to FloatWatchManager: the killer's and victim's client ids, their hero names
 * and the combo bonus from KillComboTracker, which DefaultGameTracker turns into a KillComboEvent.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Describes a kill together with its combo value
 */
@Keep
@KeepClassMembers
class KillComboInfo {
  String killClientId;
  String killHeroName;
  String deadClientId;
  String deadHeroName;
  int killCombo;

  public KillComboInfo(
    String killPlayer,
    String killHero,
    String deadPlayer,
    String deadHero,
    int killCombo) {
    this.killClientId = killPlayer;
    this.killHeroName = killHero;
    this.deadClientId = deadPlayer;
    this.deadHeroName = deadHero;
    this.killCombo = killCombo;
  }
}
