package com.mivelin.multiplayermaster.core.analytics;

import com.b.a.b_2;

final class TimeoutAction implements c.c.b_2 {
    private final NetworkSpeedMeasurer owner;
    private final long startTime;
    private final NetworkSpeedMeasurer.MeasureCallback callback;

    private TimeoutAction(NetworkSpeedMeasurer owner, long startTime,
                          NetworkSpeedMeasurer.MeasureCallback callback) {
        this.owner = owner;
        this.startTime = startTime;
        this.callback = callback;
    }

    public static c.c.b_2 create(NetworkSpeedMeasurer owner, long startTime,
                                 NetworkSpeedMeasurer.MeasureCallback callback) {
        return new TimeoutAction(owner, startTime, callback);
    }

    @Override
    public void call(Object t) {
        b_2.d("====> measure net timeout");
        // On timeout the result is reported with whatever counts have been reached so far.
        owner.reportResult(startTime, callback);
    }

}
