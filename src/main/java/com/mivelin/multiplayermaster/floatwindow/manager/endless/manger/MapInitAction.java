/*
 * An OnSubscribe shared as one stateless instance. On every subscription it casts the raw
 * subscriber and hands it to ELMapDataMgr.loadMapInfo, which is left to emit to and complete that
 * subscriber.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import rx.Observable;
import rx.Subscriber;

final class MapInitAction implements Observable.OnSubscribe {
    private MapInitAction() { }

    private static final MapInitAction INSTANCE = new MapInitAction();

    public static Observable.OnSubscribe getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object subscriber) {
        ELMapDataMgr.loadMapInfo((Subscriber) subscriber);
    }
}
