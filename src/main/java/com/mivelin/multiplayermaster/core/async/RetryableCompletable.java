package com.mivelin.multiplayermaster.core.async;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * Base class for a source that is retried until it completes.
 */
public abstract class RetryableCompletable implements Observable.OnSubscribe<Void>, Subscription {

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
         * Each condition gets its own scheduler from rx.schedulers.Schedulers.a() and can replace it before use. All
         * attempts, including retries, run on it.
         */
        Scheduler scheduler = rx.schedulers.Schedulers.immediate();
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
        public abstract void emit(Subscriber<? super Void> subscriber);

        Scheduler scheduler = rx.schedulers.Schedulers.immediate();
    }

    /**
     * Returns a Completable that performs an action multiple times until it is successful.
     *
     * @param completionCondition The condition to run on every retry
     * @param retryDelayMillis    delay between retries in milliseconds; retries are unlimited
     * @return Subscription to get notified when complete
     */
    public static Subscription retryUntilTrue(final CompletionCondition completionCondition, int retryDelayMillis) {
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
    public static Subscription retryUntilTrue(final CompletionCondition completionCondition,
                                     final Func1<Observable<? extends Throwable>, Observable<?>> retryConditionHandler) {
        return new RetryableCompletable() {
            @Override
            public void call(Subscriber<? super Void> voidSubscriber) {
                if (completionCondition.check()) {
                    voidSubscriber.onCompleted();
                } else {
                    // The error passed on is null. The retry handler only counts it and never
                    // reads it, but a terminal error would reach subscribers as null.
                    voidSubscriber.onError(null);
                }
            }
        }.toCompletable()
                .observeOn(completionCondition.scheduler)
                .retryWhen(retryConditionHandler)
                .subscribe();
    }

    /**
     * Creates a Completable that hands its subscriber to {@code onSubscribe} on every attempt.
     * @param retryDelayMillis delay between retries in milliseconds; retries are unlimited
     * @return Subscription to get notified when complete
     */
    public static Subscription retryOnSubscribe(final CompletableOnSubscribe onSubscribe,
                                       int retryDelayMillis) {
        return retryOnSubscribe(onSubscribe,
                new RetryWithDelay(retryDelayMillis));
    }

    /**
     * Creates a Completable that hands its subscriber to {@code onSubscribe} on every attempt.
     * @param retryConditionHandler Policy for retries
     * @return Subscription to get notified when complete
     */
    public static Subscription retryOnSubscribe(final CompletableOnSubscribe onSubscribe,
                                       final Func1<Observable<? extends Throwable>, Observable<?>> retryConditionHandler) {
        return new RetryableCompletable() {
            @Override
            public void call(Subscriber<? super Void> voidSubscriber) {
                // emit must finish by calling onCompleted or onError on the subscriber. If it
                // calls neither, no retry happens and the completable never finishes.
                onSubscribe.emit(voidSubscriber);
            }
        }.toCompletable()
                .observeOn(onSubscribe.scheduler)
                .retryWhen(retryConditionHandler)
                .subscribe();
    }

    /**
     * Creates the source for this completable; both lifecycle hooks unsubscribe the stored subscription.
     */
    public Observable<Void> toCompletable() {
        // Both hooks unsubscribe the same stored subscription. Because unsubscribeQuietly ignores
        // null and repeat calls, it does not matter which runs first.
        return Observable.create(this)
                .doAfterTerminate(UnsubscribeAfterCall.create(this))
                .doOnTerminate(UnsubscribeBeforeCall.create(this));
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

    rx.subscriptions.CompositeSubscription subscription;
}
