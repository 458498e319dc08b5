/*
 * RxJava calls call once per subscription: the raw argument is cast and stored on the activity,
 * replacing any earlier subscriber, and onSpeed then feeds it with onNext.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import rx.Subscriber;

/**
 * Stores the subscriber on the activity so speed updates can be pushed into it.
 */
class SpeedSubscriberBinder implements rx.Observable.OnSubscribe {
    final SpeedMeasureCallback callback;

    SpeedSubscriberBinder(SpeedMeasureCallback callback) {
        super();
        this.callback = callback;
    }

    public void bindSubscriber(Subscriber<? super Integer> owner) {
        callback.activity.subscriber = owner;
    }

    @Override
    public void call(Object obj) {
        bindSubscriber((Subscriber) obj);
    }
}
