package com.mivelin.multiplayermaster.core.async;

import c.c_2;
import c.f_2;
import c.j_2;
import c.c.b_2;

import java.util.concurrent.TimeUnit;

public class SubscriptionUtils {

    /**
     * Returns a source that starts with -1 and is followed by a timed sequence for the given period.
     */
    public static c_2<Long> timer(long timeout, TimeUnit timeUnit) {
        // The -1 is emitted first so that subscribers react at once, before the first timed value
        // arrives.
        return c_2.b(c_2.a(Long.valueOf(-1L)), c_2.a(timeout, timeUnit));
    }

    /**
     * Runs the runnable with the given scheduler, passing errors to the handler.
     */
    public static j_2 subscribeAsync(f_2 scheduler, Runnable runnable, b_2<Throwable> throwableHandler) {
        // Errors go to throwableHandler. If it is null, the library's default error path handles
        // them.
        return c_2.a(runnable).a(scheduler).a(RunnableCompletionInvoker.getInstance(), throwableHandler);
    }

    /**
     * Runs the runnable with the given scheduler.
     */
    public static void subscribeAsync(f_2 scheduler, Runnable runnable) {
        // There is no error handler here, so an exception from the runnable goes to the library's
        // default error handling.
        c_2.a(runnable).a(scheduler).b(RunnableInvoker.getInstance());
    }

    /**
     * This accepts null and already-unsubscribed subscriptions, so it can be called more than
     * once.
     */
    public static void unsubscribeQuietly(j_2 subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public static void runAsync(Runnable runnable) {
        // This runs the runnable on the scheduler that c.a.b.a_2.a() returns.
        subscribeAsync(c.a.b.a_2.a(), runnable);
    }

    public static boolean isNullOrUnsubscribed(j_2 subscription) {
        return subscription == null || subscription.isUnsubscribed();
    }
}
