/*
 * Delivers each TgMapResource emitted by an RxJava stream to
 * TinyGameMapDownloadActivity.onMapResourceLoaded, a static method that takes the activity bound
 * at creation as its first argument.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import com.mivelin.multiplayermaster.core.retrofit.model.TgMapResource;

import rx.functions.Action1;

final class MapLoadAction implements Action1 {

    private final TinyGameMapDownloadActivity activity;

    private MapLoadAction(TinyGameMapDownloadActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(TinyGameMapDownloadActivity activity) {
        return new MapLoadAction(activity);
    }

    @Override
    public void call(Object value) {
        TinyGameMapDownloadActivity.onMapResourceLoaded(activity, (TgMapResource) value);
    }
}
