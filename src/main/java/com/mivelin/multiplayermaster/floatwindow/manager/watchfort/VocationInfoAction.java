package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import c.i_2;

import com.mivelin.multiplayermaster.core.retrofit.model.VocationInfo;

/**
 * Keeps the owning VocationManager and subscriber, so the static handleVocationInfo acts on that
 * instance for each VocationInfo received.
 */
final class VocationInfoAction implements c.c.b_2 {
    private final VocationManager owner;
    private final i_2 subscriber;

    private VocationInfoAction(VocationManager owner, i_2 subscriber) {
        this.owner = owner;
        this.subscriber = subscriber;
    }

    public static c.c.b_2 create(VocationManager owner, i_2 subscriber) {
        return new VocationInfoAction(owner, subscriber);
    }

    @Override
    public void call(Object obj) {
        VocationManager.handleVocationInfo(this.owner, this.subscriber, (VocationInfo) obj);
    }
}
