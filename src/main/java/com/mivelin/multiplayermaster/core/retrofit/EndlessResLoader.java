/*
 * Builds the endless-mode resource Observable: getEndlessRes passes tag 7 through two private
 * helpers to Observable.create over EndlessResAction's singleton, so each subscription reads and
 * parses the raw resource anew.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import rx.Observable;

import com.mivelin.multiplayermaster.core.model.endless.EndlessRes;

public class EndlessResLoader {

    public static Observable<EndlessRes> getEndlessRes() {
        return createEndlessObservable(7);
    }

    private static Observable<EndlessRes> createEndlessObservable(int tag) {
        return createEndlessSource(tag);
    }


    private static Observable<EndlessRes> createEndlessSource(int tag) {
        // Resources are read from the bundled raw resource
        return Observable.create(EndlessResAction.getInstance());
    }


}
