/*
 * Measures round-trip throughput by sending 1 KB test payloads through ServerApi.sendTest and
 * counting successful and failed replies. measure creates one instance per run and sends
 * sampleCount requests at once. Each reply then sends one more, until the total number of replies
 * reaches the target, and the running rate is reported through onSpeed. The run ends in
 * reportResult, either when the target is reached or when TimeoutAction fires after timeoutSec.
 * Unsubscribing the returned subscription also stops the run.
 */
package com.mivelin.multiplayermaster.core.analytics;

import com.mivelin.multiplayermaster.pomelo.PomeloClientManager;
import rx.Observable;
import rx.Subscription;
import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.serverapi.ServerApi;
import org.apache.commons.lang3.RandomStringUtils;

import java.util.concurrent.TimeUnit;

public class NetworkSpeedMeasurer {
    /**
     * Static, but reset to 100 on every measure call. It is the initial burst, and since each
     * reply sends one replacement, that many requests stay outstanding.
     */
    private static int sampleCount = 100;

    private int successCount = 0;
    private int failureCount = 0;

    private Subscription subscription;

    public static interface MeasureCallback {

        // per second
        public void onSpeed(int speed);

        public void onResult(int speed, int failureCount, int allCount);
    }

    public static Subscription measure(int kb, long timeoutSec,
                              MeasureCallback callback) {
        sampleCount = 100;
        // kb times 1024 becomes a count of replies, not bytes. For example, kb = 1 means the run
        // ends after 1024 replies.
        return new NetworkSpeedMeasurer().measureInternal(kb * 1024, timeoutSec,
                callback);
    }

    private String payload = null;

    private NetworkSpeedMeasurer() {
        payload = RandomStringUtils.randomAlphanumeric(1 * 1024);
    }

    private void reset() {
        successCount = 0;
        failureCount = 0;
    }

    private void sendRequests(int count, ServerApi.ResultListener listener) {
        if (isUnsubscribed()) {
            Logger.d("=====> unSubscribed");

        } else {
            for (int i = 0; i < count; i++) {
                ServerApi.sendTest(payload, listener);
            }
        }

    }

    /**
     * The speed is successful replies per elapsed second, and failures are not counted. For
     * example, 250 successes after 2.5 s gives 100.
     */
    private void reportSpeed(long startTime, MeasureCallback callback) {
        if (!isUnsubscribed()) {
            long endTime = System.currentTimeMillis();
            float timeInSec = (endTime - startTime) / 1000F;

            callback.onSpeed((int) (successCount / timeInSec));
        }
    }

    private Subscription measureInternal(final int size, long timeoutSec,
                                final MeasureCallback callback) {
        reset();

        final long startTime = System.currentTimeMillis();
        final ServerApi.ResultListener listener = new ServerApi.ResultListener() {
            private void checkProgress() {
                // After cancellation, or once the connection is lost, no more requests are sent,
                // so a dropped connection leaves the run to end through the timeout.
                if (!isUnsubscribed() && PomeloClientManager.getInstance().isConnected()) {
                    final int allCount = successCount + failureCount;

                    if (allCount < size) {
                        reportSpeed(startTime, callback);
                    }

                    // reportResult unsubscribes, so replies still in flight afterwards find the
                    // run finished and are ignored.
                    if (allCount >= size) {
                        reportResult(startTime, callback);
                    } else {
                        sendRequests(1, this);
                    }
                }
            }

            @Override
            public void onResult(long time) {
                successCount++;
                checkProgress();
            }

            @Override
            public void onError(String error) {
                Logger.i("-------onFailure");
                failureCount++;
                checkProgress();
            }
        };

        // ends the measurement once the timeout has passed
        subscription = ((Observable) null).timer(
                timeoutSec, TimeUnit.SECONDS).subscribe(
                TimeoutAction.create(this,
                        startTime, callback));

        // Sending starts only after subscription is set, because sendRequests and the listener
        // check it through isUnsubscribed.
        sendRequests(sampleCount, listener);
        return subscription;
    }

    /**
     * Package-private so TimeoutAction can call it. The isUnsubscribed check and the unsubscribe
     * at the end mean that a later call, from the timeout or from completion, reports nothing.
     */
    final void reportResult(long startTime, MeasureCallback callback) {
        if (!isUnsubscribed()) {
            long endTime = System.currentTimeMillis();
            float timeInSec = (endTime - startTime) / 1000F;

            callback.onResult((int) (successCount / timeInSec),
                    failureCount, successCount + failureCount);


            Logger.v("====> end: %d    %d",(int) (successCount / timeInSec),   successCount + failureCount);

            SubscriptionUtils.unsubscribeQuietly(subscription);
        }
    }

    private boolean isUnsubscribed() {
        return SubscriptionUtils.isNullOrUnsubscribed(subscription);
    }

}
