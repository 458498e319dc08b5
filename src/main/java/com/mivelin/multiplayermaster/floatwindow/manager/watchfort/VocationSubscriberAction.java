/*
 * Forwards each emitted Vocation to VocationManager.notifySubscriber with the rx Subscriber fixed
 * at creation. The value must be a Vocation, or the cast throws.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import rx.Subscriber;

import com.mivelin.multiplayermaster.core.model.wov.Vocation;

final class VocationSubscriberAction implements rx.functions.Action1 {
    private final Subscriber subscriber;

    private VocationSubscriberAction(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static rx.functions.Action1 create(Subscriber subscriber) {
        return new VocationSubscriberAction(subscriber);
    }

    @Override
    public void call(Object obj) {
        VocationManager.notifySubscriber(this.subscriber, (Vocation) obj);
    }
}
