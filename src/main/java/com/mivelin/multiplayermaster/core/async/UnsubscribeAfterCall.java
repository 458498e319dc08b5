/*
 * Action0 that RetryableCompletable runs after its source terminates; it unsubscribes the
 * completable's stored subscription when that is non-null and still active.
 */
package com.mivelin.multiplayermaster.core.async;

import rx.functions.Action0;

final class UnsubscribeAfterCall implements Action0 {

    private UnsubscribeAfterCall(RetryableCompletable completable) {
        this.completable = completable;
    }

    public static UnsubscribeAfterCall create(RetryableCompletable completable) {
        return new UnsubscribeAfterCall(completable);
    }

    @Override
    public void call() {
        // The field is read at call time, so a subscription assigned after create() is still seen;
        // a null field makes this call do nothing.
        SubscriptionUtils.unsubscribeQuietly(completable.subscription);
    }

    private final RetryableCompletable completable;
}
