package com.mivelin.multiplayermaster.core.async;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

public class SubscriptionUtils {

    /**
     * Returns a source that starts with -1 and is followed by a timed sequence for the given period.
     */
    public static Observable<Long> timer(long timeout, TimeUnit timeUnit) {
        // The -1 is emitted first so that subscribers react at once, before the first timed value
        // arrives.
        return Observable.concat(Observable.just(Long.valueOf(-1L)), Observable.interval(timeout, timeUnit));
    }

    /**
     * Runs the runnable with the given scheduler, passing errors to the handler.
     */
    public static Subscription subscribeAsync(Scheduler scheduler, Runnable runnable, Action1<Throwable> throwableHandler) {
        // Errors go to throwableHandler. If it is null, the library's default error path handles
        // them.
        return Observable.just(runnable).observeOn(scheduler).subscribe(RunnableCompletionInvoker.getInstance(), throwableHandler);
    }

    /**
     * Runs the runnable with the given scheduler.
     */
    public static void subscribeAsync(Scheduler scheduler, Runnable runnable) {
        // There is no error handler here, so an exception from the runnable goes to the library's
        // default error handling.
        Observable.just(runnable).observeOn(scheduler).subscribe(RunnableInvoker.getInstance());
    }

    /**
     * This accepts null and already-unsubscribed subscriptions, so it can be called more than
     * once.
     */
    public static void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public static void runAsync(Runnable runnable) {
        // This runs the runnable on the scheduler that rx.android.schedulers.AndroidSchedulers.a() returns.
        subscribeAsync(rx.android.schedulers.AndroidSchedulers.mainThread(), runnable);
    }

    public static boolean isNullOrUnsubscribed(Subscription subscription) {
        return subscription == null || subscription.isUnsubscribed();
    }
}
