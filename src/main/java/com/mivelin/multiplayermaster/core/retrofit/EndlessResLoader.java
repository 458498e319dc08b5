package com.mivelin.multiplayermaster.core.retrofit;

import c.c_2;

import com.mivelin.multiplayermaster.core.model.endless.EndlessRes;

public class EndlessResLoader {

    public static c_2<EndlessRes> getEndlessRes() {
        return createEndlessObservable(7);
    }

    private static c_2<EndlessRes> createEndlessObservable(int tag) {
        return createEndlessSource(tag);
    }


    private static c_2<EndlessRes> createEndlessSource(int tag) {
        // Resources are read from the bundled raw resource
        return c_2.a(EndlessResAction.getInstance());
    }


}
