/*
 * Action0 that RetryableCompletable attaches with doOnTerminate, so it runs before the terminal
 * event goes downstream; it unsubscribes the stored subscription when non-null and active.
 */
package com.mivelin.multiplayermaster.core.async;

import rx.functions.Action0;

final class UnsubscribeBeforeCall implements Action0 {

    private UnsubscribeBeforeCall(RetryableCompletable completable) {
        this.completable = completable;
    }

    public static UnsubscribeBeforeCall create(RetryableCompletable completable) {
        return new UnsubscribeBeforeCall(completable);
    }

    @Override
    public void call() {
        // The field is read when this runs, and a null or already unsubscribed value is skipped by
        // unsubscribeQuietly.
        SubscriptionUtils.unsubscribeQuietly(completable.subscription);
    }

    private final RetryableCompletable completable;
}
