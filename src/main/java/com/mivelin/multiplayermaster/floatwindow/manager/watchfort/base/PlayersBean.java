/*
 * One player's line in the game report: uid, role (filled from the hero name), and kill and death
 * counts, written by Gson with field names kept from ProGuard.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class PlayersBean {
    public String role;
    public int dead;
    public int uid;
    public int kill;

    public PlayersBean(int uid, String role, int kill, int dead) {
        this.uid = uid;
        this.role = role;
        this.kill = kill;
        this.dead = dead;
    }
}
