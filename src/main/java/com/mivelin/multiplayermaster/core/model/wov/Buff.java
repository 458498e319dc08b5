/*
 * Holds one effect's name, custom display name, amplifier and duration; the constructor takes
 * duration before amplifier, the reverse of the field order.
 */
package com.mivelin.multiplayermaster.core.model.wov;

public class Buff {

    public String effectName;
    public String customName;
    public int amplifier;
    public int duration;

    public Buff(String effectName, String customName, int duration, int amplifier) {
        this.effectName = effectName;
        this.customName = customName;
        this.duration = duration;
        this.amplifier = amplifier;
    }
}
