package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import c.c.b_2;

/**
 * Holds the reset message so that each BuffMsg is added to that message's clientId.
 */
final class ResetBuffApplier implements b_2 {
    private final BuffsResetMsg buffsResetMsg;

    private ResetBuffApplier(BuffsResetMsg buffsResetMsg) {
        this.buffsResetMsg = buffsResetMsg;
    }

    public static b_2 of(BuffsResetMsg buffsResetMsg) {
        return new ResetBuffApplier(buffsResetMsg);
    }

    @Override
    public void call(Object obj) {
        BuffManager.applyResetBuff(this.buffsResetMsg, (BuffMsg) obj);
    }
}
