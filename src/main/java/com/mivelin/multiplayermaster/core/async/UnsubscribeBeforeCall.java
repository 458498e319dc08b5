package com.mivelin.multiplayermaster.core.async;

import c.c.a_2;

final class UnsubscribeBeforeCall implements a_2 {

    private UnsubscribeBeforeCall(RetryableCompletable completable) {
        this.completable = completable;
    }

    public static UnsubscribeBeforeCall create(RetryableCompletable completable) {
        return new UnsubscribeBeforeCall(completable);
    }

    @Override
    public void call() {
        // This unsubscribes the stored subscription at the other lifecycle hook. Being repeatable
        // means it can run on every retry without harm.
        SubscriptionUtils.unsubscribeQuietly(completable.subscription);
    }

    private final RetryableCompletable completable;
}
