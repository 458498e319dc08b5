package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import c.i_2;

import com.mivelin.multiplayermaster.core.model.wov.Vocation;

/**
 * Hands every Vocation it receives, together with the captured subscriber, to
 * VocationManager.notifySubscriber.
 */
final class VocationSubscriberAction implements c.c.b_2 {
    private final i_2 subscriber;

    private VocationSubscriberAction(i_2 subscriber) {
        this.subscriber = subscriber;
    }

    public static c.c.b_2 create(i_2 subscriber) {
        return new VocationSubscriberAction(subscriber);
    }

    @Override
    public void call(Object obj) {
        VocationManager.notifySubscriber(this.subscriber, (Vocation) obj);
    }
}
