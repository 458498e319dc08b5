/*
 * Adapter that forwards each emitted VocationInfo to the static
 * VocationManager.handleVocationInfo. It passes along the VocationManager and the rx Subscriber
 * captured at creation.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import rx.Subscriber;

import com.mivelin.multiplayermaster.core.retrofit.model.VocationInfo;

final class VocationInfoAction implements rx.functions.Action1 {
    private final VocationManager owner;
    private final Subscriber subscriber;

    private VocationInfoAction(VocationManager owner, Subscriber subscriber) {
        this.owner = owner;
        this.subscriber = subscriber;
    }

    public static rx.functions.Action1 create(VocationManager owner, Subscriber subscriber) {
        return new VocationInfoAction(owner, subscriber);
    }

    @Override
    public void call(Object obj) {
        // The value is cast to VocationInfo, so the source must emit that type or a
        // ClassCastException is thrown.
        VocationManager.handleVocationInfo(this.owner, this.subscriber, (VocationInfo) obj);
    }
}
