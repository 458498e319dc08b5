/*
 * Plain data carrier for one stats row. All fields are public and mutable, and the constructor
 * stores its arguments as given, with no checks.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

/**
 * One player's line in the game stats: who it is, the hero played, kills and deaths, and the
 * player's record in the current player list (null when the player is not in it).
 */
public class PlayerStat {
    public String clientId;
    public int uid;
    public String nickName;
    public String heroName;
    public int kill;
    public int dead;
    public GamePlayerInfo listedPlayer;

    public PlayerStat(String clientId, int uid, String nickName, String heroName, int kill, int dead,
                      GamePlayerInfo player) {
        this.clientId = clientId;
        this.uid = uid;
        this.nickName = nickName;
        this.heroName = heroName;
        this.kill = kill;
        this.dead = dead;
        // The constructor's player argument is stored in listedPlayer; passing null leaves it
        // null.
        this.listedPlayer = player;
    }
}
