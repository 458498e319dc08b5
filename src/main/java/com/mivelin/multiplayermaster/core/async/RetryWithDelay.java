/*
 * Retry policy for retryWhen that maps each error from the source to either a timer firing after
 * the fixed delay, which makes retryWhen resubscribe, or a new error that ends retrying. A
 * maxRetries of 0 or below means no limit.
 */
package com.mivelin.multiplayermaster.core.async;

import rx.Observable;
import rx.functions.Func1;

import java.util.concurrent.TimeUnit;

/**
 * Retries a failed source after a fixed delay. Provide 0 for maxRetries if you want infinite retries
 */
public class RetryWithDelay implements Func1 {

    public RetryWithDelay(int retryDelayMillis) {
        this(retryDelayMillis, 0);
    }

    public RetryWithDelay(int retryDelayMillis, int maxRetries) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
    }

    public Observable<?> retryOnError(Observable<? extends Throwable> errors) {
        return errors.flatMap(new Func1() {
            public Observable<?> createRetryDelay(Throwable throwable) {
                // The count lives on the instance and is never reset, so one instance shared by
                // several sources shares its count.
                retryCount++;

                // With maxRetries 3, errors one and two get timers, while the third error makes
                // the count 3 and is passed on, so at most two retries happen.
                if (retryCount >= maxRetries && maxRetries > 0) {
                    // don't retry anymore
                    return Observable.error(throwable);
                } else {
                    // retry in a while
                    return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                }
            }

            @Override
            public Object call(Object o) {
                return createRetryDelay((Throwable) o);
            }
        });
    }

    @Override
    public Object call(Object o) {
        return retryOnError((Observable) o);
    }

    private final int maxRetries;
    private final int retryDelayMillis;
    private int retryCount;
}
