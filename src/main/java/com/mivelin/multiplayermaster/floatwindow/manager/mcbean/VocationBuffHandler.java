package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.model.wov.Buff;

import c.c.b_2;

/**
 * Binds one VocationMsg at creation, so every Buff passed to call is applied against it; other
 * argument types throw ClassCastException.
 */
final class VocationBuffHandler implements b_2 {
    private final VocationMsg vocationMsg;

    private VocationBuffHandler(VocationMsg vocationMsg) {
        this.vocationMsg = vocationMsg;
    }

    public static b_2 of(VocationMsg vocationMsg) {
        return new VocationBuffHandler(vocationMsg);
    }

    @Override
    public void call(Object obj) {
        VocationMsg.applyBuff(this.vocationMsg, (Buff) obj);
    }
}
