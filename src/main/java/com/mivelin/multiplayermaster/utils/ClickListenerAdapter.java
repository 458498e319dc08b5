/*
 * Bridges view clicks to an RxJava Subscriber. Each click emits a null item, and clicks after the
 * subscriber has unsubscribed are ignored.
 */
package com.mivelin.multiplayermaster.utils;

import android.view.View;

import rx.Subscriber;

final class ClickListenerAdapter implements View.OnClickListener {

    private final Subscriber subscriber;

    private ClickListenerAdapter(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public static View.OnClickListener create(Subscriber subscriber) {
        return new ClickListenerAdapter(subscriber);
    }

    @Override
    public void onClick(View view) {
        if (!subscriber.isUnsubscribed()) {
            // Null is the only value emitted, which matches an Observable<Void>.
            subscriber.onNext(null);
        }
    }

}
