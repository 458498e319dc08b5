/*
 * Turns clicks on a view into an Observable<Void>. Each subscription installs a click listener
 * that emits null to that subscriber. A view holds one click listener, so a later subscription
 * replaces the earlier one.
 */
package com.mivelin.multiplayermaster.utils;

import android.view.View;

import rx.Observable;
import rx.Subscriber;

public class ViewClickObservable {

    public static Observable<Void> clicks(View view) {
        checkNotNull(view);
        return Observable.create(new ClickOnSubscribe(view));
    }

    static class ClickOnSubscribe implements Observable.OnSubscribe {

        private View view;

        public ClickOnSubscribe(View view) {
            this.view = view;
        }

        public void subscribe(final Subscriber<? super Void> subscriber) {
            View.OnClickListener listener = ClickListenerAdapter.create(subscriber);
            view.setOnClickListener(listener);
        }

        @Override
        public void call(Object o) {
            subscribe((Subscriber<? super Void>) o);
        }
    }

    /**
     * Fails fast, before the observable is built.
     */
    private static <T> void checkNotNull(T t) {
        if (t == null) {
            throw new NullPointerException("generic value here is null");
        }
    }
}
