/*
 * Plain data carrier for one kill. Every field is public and mutable, and the constructor copies
 * its seven arguments, in the same order, into the fields of the same names, so nothing is checked
 * or derived.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

/**
 * Posted on the EventBus for each kill: killer, victim and the combo type (1 first blood, 2 to 6
 * the kill streaks, 7 a streak ended, 0 a plain kill).
 */
public class KillComboEvent {
    public String killerId;
    public String killerName;
    public String killerHeroName;
    public String victimId;
    public String defeatedName;
    public String victimHeroName;
    public int comboType;

    public KillComboEvent(String killerId, String killerName, String killerHeroName, String victimId,
                          String defeatedName, String victimHeroName, int comboType) {
        this.killerId = killerId;
        this.killerName = killerName;
        this.killerHeroName = killerHeroName;
        this.victimId = victimId;
        this.defeatedName = defeatedName;
        this.victimHeroName = victimHeroName;
        // comboType is stored as given, with no range check against the listed values.
        this.comboType = comboType;
    }
}
