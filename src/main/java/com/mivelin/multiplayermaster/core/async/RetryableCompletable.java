package com.mivelin.multiplayermaster.core.async;

import c.c_2;
import c.f_2;
import c.i_2;
import c.j_2;
import c.c.f;

/**
 * Base class for a source that is retried until it completes.
 */
public abstract class RetryableCompletable implements c_2.c_3<Void>, j_2 {

    /**
     * Base class used to create a simple retryUntilTrue predicate.
     */
    public static abstract class CompletionCondition {
        /**
         * Called every time the completable is attempted to complete.
         *
         * @return true to complete, false to fail this attempt.
         */
        public abstract boolean check();

        /**
         * Each condition gets its own scheduler from c.h.d.a() and can replace it before use. All
         * attempts, including retries, run on it.
         */
        f_2 scheduler = c.h.d.a();
    }

    /**
     * Base class used to create a retryable Completable.
     */
    public static abstract class CompletableOnSubscribe {
        /**
         * Called every time the completable is attempted to complete.
         *
         * @param subscriber subscriber that is handed in by the builder you use.
         */
        public abstract void emit(i_2<? super Void> subscriber);

        f_2 scheduler = c.h.d.a();
    }

    /**
     * Returns a Completable that performs an action multiple times until it is successful.
     *
     * @param completionCondition The condition to run on every retry
     * @param retryDelayMillis    delay between retries in milliseconds; retries are unlimited
     * @return Subscription to get notified when complete
     */
    public static j_2 retryUntilTrue(final CompletionCondition completionCondition, int retryDelayMillis) {
        // This uses unlimited retries, so a condition that never becomes true is retried forever
        // until someone unsubscribes.
        return retryUntilTrue(completionCondition, new RetryWithDelay(retryDelayMillis));
    }

    /**
     * Returns a Completable that performs an action multiple times until it is successful.
     *
     * @param completionCondition   The condition to run on every retry
     * @param retryConditionHandler Policy for retries
     * @return Subscription to get notified when complete
     */
    public static j_2 retryUntilTrue(final CompletionCondition completionCondition,
                                     final f<c_2<? extends Throwable>, c_2<?>> retryConditionHandler) {
        return new RetryableCompletable() {
            @Override
            public void call(i_2<? super Void> voidSubscriber) {
                if (completionCondition.check()) {
                    voidSubscriber.onCompleted();
                } else {
                    // The error passed on is null. The retry handler only counts it and never
                    // reads it, but a terminal error would reach subscribers as null.
                    voidSubscriber.onError(null);
                }
            }
        }.toCompletable()
                .a(completionCondition.scheduler)
                .g(retryConditionHandler)
                .k();
    }

    /**
     * Creates a Completable that hands its subscriber to {@code onSubscribe} on every attempt.
     * @param retryDelayMillis delay between retries in milliseconds; retries are unlimited
     * @return Subscription to get notified when complete
     */
    public static j_2 retryOnSubscribe(final CompletableOnSubscribe onSubscribe,
                                       int retryDelayMillis) {
        return retryOnSubscribe(onSubscribe,
                new RetryWithDelay(retryDelayMillis));
    }

    /**
     * Creates a Completable that hands its subscriber to {@code onSubscribe} on every attempt.
     * @param retryConditionHandler Policy for retries
     * @return Subscription to get notified when complete
     */
    public static j_2 retryOnSubscribe(final CompletableOnSubscribe onSubscribe,
                                       final f<c_2<? extends Throwable>, c_2<?>> retryConditionHandler) {
        return new RetryableCompletable() {
            @Override
            public void call(i_2<? super Void> voidSubscriber) {
                // emit must finish by calling onCompleted or onError on the subscriber. If it
                // calls neither, no retry happens and the completable never finishes.
                onSubscribe.emit(voidSubscriber);
            }
        }.toCompletable()
                .a(onSubscribe.scheduler)
                .g(retryConditionHandler)
                .k();
    }

    /**
     * Creates the source for this completable; both lifecycle hooks unsubscribe the stored subscription.
     */
    public c_2<Void> toCompletable() {
        // Both hooks unsubscribe the same stored subscription. Because unsubscribeQuietly ignores
        // null and repeat calls, it does not matter which runs first.
        return c_2.a(this)
                .c(UnsubscribeAfterCall.create(this))
                .d(UnsubscribeBeforeCall.create(this));
    }

    @Override
    public boolean isUnsubscribed() {
        // subscription is never assigned in this class, so both methods throw NullPointerException
        // unless other code sets the field first.
        return subscription.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        subscription.unsubscribe();
    }

    c.j.b_2 subscription;
}
