package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import c.c.b_2;

/**
 * Each effect name passed to call is removed from the clientId of the held message.
 */
final class EffectRemover implements b_2 {
    private final BuffsRemoveMsg buffsRemoveMsg;

    private EffectRemover(BuffsRemoveMsg buffsRemoveMsg) {
        this.buffsRemoveMsg = buffsRemoveMsg;
    }

    public static b_2 of(BuffsRemoveMsg buffsRemoveMsg) {
        return new EffectRemover(buffsRemoveMsg);
    }

    @Override
    public void call(Object obj) {
        BuffManager.removeEffect(this.buffsRemoveMsg, (String) obj);
    }
}
