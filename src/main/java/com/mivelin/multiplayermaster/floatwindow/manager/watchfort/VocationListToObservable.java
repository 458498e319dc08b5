package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import java.util.List;

final class VocationListToObservable implements c.c.f {
    private static final VocationListToObservable instance = new VocationListToObservable();

    private VocationListToObservable() {
    }

    public static c.c.f getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Input must be a List; any other type throws ClassCastException before c.c_2.a runs.
        return c.c_2.a((Iterable) (List) obj);
    }
}
