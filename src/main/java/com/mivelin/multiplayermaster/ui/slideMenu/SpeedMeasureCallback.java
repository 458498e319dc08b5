/*
 * Bridges NetworkSpeedMeasurer to TestNetworkActivity through fields on the activity. onSpeed
 * pushes each speed into an Observable whose subscriber SpeedSubscriberBinder stores on the
 * activity, and the sampled values reach TestNetworkStatusConsumer on the main thread. onResult
 * stores the totals and then fetches IP info, and both the success and the failure handler end in
 * openResult.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import rx.Subscription;

import com.mivelin.multiplayermaster.core.analytics.NetworkSpeedMeasurer;
import com.mivelin.multiplayermaster.core.retrofit.model.IpInfo;

import java.util.concurrent.TimeUnit;

/**
 * Receives the measurer's callbacks. It streams speed updates and, once the result is in, looks up
 * the IP and then opens the result screen.
 */
class SpeedMeasureCallback implements NetworkSpeedMeasurer.MeasureCallback {
    /**
     * Every handler reads and writes this activity's fields; nothing else is kept on the callback
     * itself.
     */
    final TestNetworkActivity activity;

    SpeedMeasureCallback(TestNetworkActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Copies the lookup's ip, region and provider onto the activity before openResult, so the
     * result screen can read them.
     */
    static void onIpInfoLoaded(SpeedMeasureCallback listener, IpInfo info) {
        listener.activity.ip = info.ip;
        listener.activity.region = info.region;
        listener.activity.provider = info.provider;
        System.out.println("success");
        listener.activity.openResult();
    }

    /**
     * A failure still opens the result, with the ip, region and provider left as empty strings.
     */
    static void onIpInfoFailed(SpeedMeasureCallback listener, Throwable e) {
        System.out.println("err");
        listener.activity.openResult();
    }

    // Intermediate speed values need no handling.
    static void onSpeedUpdate(Integer speed) {
    }

    @Override
    public void onSpeed(int speed) {
        // Only the first update creates the stream. The subscriber is assigned on subscription, so
        // if that happens later than onNext below, subscriber may still be null there.
        if (this.activity.subscriber == null) {
            // sample keeps only the latest value of each 500 ms window: speeds 10, 20 and 30
            // arriving within one window reach the consumer as 30 alone.
            Subscription subscription =
                    rx.Observable.create(
                            new SpeedSubscriberBinder(this))
                            .sample(500L, TimeUnit.MILLISECONDS)
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(TestNetworkStatusConsumer
                                    .getInstance());
            activity.addSubscription(subscription);
        }
        activity.subscriber.onNext(speed);
    }

    @Override
    public void onResult(int netSpeed, int failCount, int sumCount) {
        // Stored before the lookup starts, so openResult sees them whichever way the lookup ends.
        this.activity.failCount = failCount;
        this.activity.sumCount = sumCount;
        this.activity.netSpeed = netSpeed;

        // The result screen opens only after the IP lookup succeeds or fails.
        rx.Observable ar = IpInfoFetcher.fetchIpInfo();
        ar.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(TestNetworkIpInfoConsumer.of(this),
                    TestNetworkErrorConsumer.of(this));
    }
}
