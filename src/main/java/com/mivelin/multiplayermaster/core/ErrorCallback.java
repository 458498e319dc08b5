/*
 * Failure handler for the create-room request: it fails the subscriber handed in by
 * refreshGameConfig's retry wrapper and reports a host re-create failure event, ignoring both
 * arguments.
 */
package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;

final class ErrorCallback implements rx.functions.Action2 {
    private final rx.Subscriber subscriber;

    private ErrorCallback(rx.Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static rx.functions.Action2 create(rx.Subscriber subscriber) {
        return new ErrorCallback(subscriber);
    }

    @Override
    public void call(Object o, Object o2) {
        subscriber.onError(null);
        EventReporter2.reportHostRecreateGameFailure();
    }
}
