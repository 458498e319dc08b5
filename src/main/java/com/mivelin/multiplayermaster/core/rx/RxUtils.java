package com.mivelin.multiplayermaster.core.rx;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import rx.Subscription;

/**
 * Ends a subscription if it is still running; hands on to SubscriptionUtils.
 */
public class RxUtils {
    public static void unsubscribe(Subscription subscription) {
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

    public static boolean isUnsubscribed(Subscription subscription) {
        return SubscriptionUtils.isNullOrUnsubscribed(subscription);
    }
}
