/*
 * Supplies the subscribe step for the endless-mode resource Observable. Each subscription reads
 * the el_rolelist raw resource, decodes the bytes with the platform default charset, and parses
 * them with Gson into an EndlessRes. It then emits that value once and completes. EndlessResLoader
 * wraps the shared singleton via Observable.create.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import rx.Observable;
import rx.Subscriber;

import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.ResourceIds;
import com.mivelin.multiplayermaster.core.analytics.IoUtils;
import com.mivelin.multiplayermaster.core.model.endless.EndlessRes;
import com.mivelin.multiplayermaster.mainexport.AppContext;

final class EndlessResAction implements Observable.OnSubscribe{
    private static final EndlessResAction instance = new EndlessResAction();


    private EndlessResAction() {

    }

    public static Observable.OnSubscribe getInstance() {
        return instance;
    }

    // Parses the raw resource role list and emits it once to the subscriber
    @Override
    public void call(Object objSubscriber) {
        String json = "";
        Subscriber<EndlessRes> subscriber = (Subscriber<EndlessRes>) objSubscriber;
        try {
            json = new String(IoUtils.readBytesAndClose(AppContext.getApplication().getResources().openRawResource(ResourceIds.RawRes.el_rolelist)));
            // A plain class literal is enough because EndlessRes is passed without type arguments;
            // an empty resource makes Gson return null, and that null is then emitted.
            EndlessRes entity = new Gson().fromJson(json, EndlessRes.class);
            subscriber.onNext(entity);
            subscriber.onCompleted();
        } catch (Throwable e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
