/*
 * Fragment base that gathers Rx subscriptions into one composite and, when the fragment is
 * destroyed, unsubscribes them all together and unregisters the fragment from the event bus.
 */
package com.mivelin.multiplayermaster.ui;

import android.support.v4.app.Fragment;

import rx.Subscription;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;

public class BaseFragment extends Fragment
{

    protected rx.subscriptions.CompositeSubscription subscriptions;

    public void addSubscription(Subscription s)
    {
        // An unsubscribed composite unsubscribes anything later added to it right away, so a new
        // composite replaces it before the add.
        if(SubscriptionUtils.isNullOrUnsubscribed(subscriptions))
        {
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        // Null subscriptions are skipped, so callers may pass a result without checking it.
        if(s != null){
            subscriptions.add(s);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        SubscriptionUtils.unsubscribeQuietly(subscriptions);
        EventBusUtils.unregisterSubscriber(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

}
