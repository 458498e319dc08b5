package com.mivelin.multiplayermaster.ui.slideMenu;

import rx.Subscriber;

/**
 * Stores the subscriber on the activity so speed updates can be pushed into it.
 */
class TestNetworkActivity$1$1 implements rx.Observable.OnSubscribe {
    final TestNetworkActivity$1 this$1;

    TestNetworkActivity$1$1(TestNetworkActivity$1 param) {
        super();
        this$1 = param;
    }

    public void bindSubscriber(Subscriber<? super Integer> owner) {
        this$1.activity.subscriber = owner;
    }

    @Override
    public void call(Object obj) {
        bindSubscriber((Subscriber) obj);
    }
}
