package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import java.util.List;

final class VocationListToObservable implements rx.functions.Func1 {
    private static final VocationListToObservable instance = new VocationListToObservable();

    private VocationListToObservable() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Input must be a List; any other type throws ClassCastException before rx.Observable.a runs.
        return rx.Observable.from((Iterable) (List) obj);
    }
}
