/*
 * Plain mutable event of three public fields set once by the constructor; it has no behaviour, and
 * subscribers read the fields directly.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event;

/**
 * Posted when the game reports a mob's death: who killed it (null when nobody did), the dead mob's
 * or player's id, and the game's flag for the mob.
 */
public class MobDiedEvent {
    public String killerId;
    public String monsterId;
    public boolean mobFlag;

    public MobDiedEvent(String killerId, String monsterId, boolean mobFlag) {
        this.killerId = killerId;
        this.monsterId = monsterId;
        this.mobFlag = mobFlag;
    }
}
