package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.model.wov.Buff;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class BuffMsg {
    public String effectName;
    public int duration;
    public int amplifier;
    public String customName;

    /**
     * Copies the fields of buff. A null buff throws NullPointerException.
     */
    public BuffMsg(Buff buff) {
        this.effectName = buff.effectName;
        this.customName = buff.customName;
        this.duration = buff.duration;
        this.amplifier = buff.amplifier;
    }

    /**
     * In this argument order customName comes before duration and amplifier.
     */
    public BuffMsg(String effectName, String customName, int duration, int amplifier) {
        this.effectName = effectName;
        this.customName = customName;
        this.duration = duration;
        this.amplifier = amplifier;
    }
}
