/*
 * Each subscription reads the raw resource again from the application's resources, decodes it as
 * UTF-8 and has a new Gson build one instance of the given class. All of this happens on the
 * subscribing thread.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.analytics.IoUtils;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import rx.Observable;
import rx.Subscriber;

/**
 * Parses a bundled raw JSON resource into the given class and emits it once; a read or parse
 * failure goes to onError.
 */
public final class RawJsonOnSubscribe<T> implements Observable.OnSubscribe<T> {
    private final int rawId;
    private final Class<T> type;

    public RawJsonOnSubscribe(int rawId, Class<T> type) {
        this.rawId = rawId;
        this.type = type;
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {
        try {
            String json = new String(IoUtils.readBytesAndClose(AppContext.getApplication().getResources().openRawResource(rawId)), "UTF-8");
            T entity = new Gson().fromJson(json, type);
            subscriber.onNext(entity);
            subscriber.onCompleted();
        } catch (Throwable e) {
            subscriber.onError(e);
        }
    }
}
