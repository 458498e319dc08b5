package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;

/**
 * Failure handler for room creation. It fails the retry subscriber so that the retry wrapper
 * schedules another attempt.
 */
final class ErrorCallback implements c.c.c_2 {
    private final c.i_2 subscriber;

    private ErrorCallback(c.i_2 subscriber) {
        this.subscriber = subscriber;
    }

    public static c.c.c_2 create(c.i_2 subscriber) {
        return new ErrorCallback(subscriber);
    }

    @Override
    public void a(Object o, Object o2) {
        // A null error is passed. The retry wrapper's signal here is the error itself, not its
        // content.
        subscriber.onError(null);
        EventReporter2.reportHostRecreateGameFailure();
    }
}
