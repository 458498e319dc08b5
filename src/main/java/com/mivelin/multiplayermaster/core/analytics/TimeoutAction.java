/*
 * Timer callback for NetworkSpeedMeasurer. When the timeout observable emits, it ends the
 * measurement through reportResult, using the start time and callback captured when the run began.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.orhanobut.logger.Logger;

final class TimeoutAction implements rx.functions.Action1 {
    private final NetworkSpeedMeasurer owner;
    private final long startTime;
    private final NetworkSpeedMeasurer.MeasureCallback callback;

    private TimeoutAction(NetworkSpeedMeasurer owner, long startTime,
                          NetworkSpeedMeasurer.MeasureCallback callback) {
        this.owner = owner;
        this.startTime = startTime;
        this.callback = callback;
    }

    public static rx.functions.Action1 create(NetworkSpeedMeasurer owner, long startTime,
                                 NetworkSpeedMeasurer.MeasureCallback callback) {
        return new TimeoutAction(owner, startTime, callback);
    }

    /**
     * The emitted value is ignored, and reportResult does nothing if the run has already finished.
     */
    @Override
    public void call(Object t) {
        Logger.v("====> measure net timeout");
        owner.reportResult(startTime, callback);
    }

}
