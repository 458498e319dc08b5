package com.mivelin.multiplayermaster.core.async;

import c.c_2;
import c.c.f;

import java.util.concurrent.TimeUnit;

/**
 * Retries a failed source after a fixed delay. Provide 0 for maxRetries if you want infinite retries
 */
public class RetryWithDelay implements f {

    /**
     * A maxRetries of 0 means retries never stop.
     */
    public RetryWithDelay(int retryDelayMillis) {
        this(retryDelayMillis, 0);
    }

    public RetryWithDelay(int retryDelayMillis, int maxRetries) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
        this.retryCount = 0;
    }

    public c_2<?> retryOnError(c_2<? extends Throwable> errors) {
        return errors.d(new f() {
            public c_2<?> createRetryDelay(Throwable throwable) {
                retryCount++;

                // retryCount is counted across every error this instance sees. With maxRetries 3,
                // the third error is passed on, so only two retries happen. Sharing one instance
                // between sources makes them use up the same count.
                if (retryCount >= maxRetries && maxRetries > 0) {
                    // don't retry anymore
                    return c_2.a(throwable);
                } else {
                    // retry in a while
                    return c_2.b(retryDelayMillis, TimeUnit.MILLISECONDS);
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
        return retryOnError((c_2) o);
    }

    /**
     * maxRetries and retryDelayMillis never change, but retryCount does, so each instance keeps
     * state.
     */
    private final int maxRetries;
    private final int retryDelayMillis;
    private int retryCount;
}
