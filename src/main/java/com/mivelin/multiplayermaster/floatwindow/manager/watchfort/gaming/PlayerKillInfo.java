/*
 * Mutable per-player counters inside GameKillInfo, which KillTrackingManager raises directly. The
 * constructor takes dead before kill, so argument order matters for nonzero values.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * Tracks kills and deaths for a single player during a game
 */
@Keep
@KeepClassMembers
class PlayerKillInfo {
  public String clientId;
  public int uid;
  public String nickName;
  public String heroName;
  public int dead;
  public int kill;

  public PlayerKillInfo(
    String clientId,
    int uid,
    String nickName,
    String heroName,
    int dead,
    int kill) {
    this.clientId = clientId;
    this.uid = uid;
    this.nickName = nickName;
    this.heroName = heroName;
    this.dead = dead;
    this.kill = kill;
  }
}
