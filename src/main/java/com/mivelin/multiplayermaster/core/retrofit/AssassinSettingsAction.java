/*
 * Supplies the subscribe step for the assassin settings Observable. Each subscription reads the
 * as_rolelist raw resource in full, decodes the bytes with the platform default charset, and
 * parses them with Gson into a JsonResponseWrapper of AssassinSettings. It then emits that one
 * value and completes. AssassinSettingsLoader wraps the single shared instance with
 * Observable.create.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import rx.Observable;
import rx.Subscriber;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivelin.multiplayermaster.core.ResourceIds;
import com.mivelin.multiplayermaster.core.analytics.IoUtils;
import com.mivelin.multiplayermaster.core.model.assassin.AssassinSettings;
import com.mivelin.multiplayermaster.core.retrofit.model.JsonResponseWrapper;
import com.mivelin.multiplayermaster.mainexport.AppContext;

final class AssassinSettingsAction implements Observable.OnSubscribe{
    private static final AssassinSettingsAction instance = new AssassinSettingsAction();


    private AssassinSettingsAction() {

    }

    public static Observable.OnSubscribe getInstance() {
        return instance;
    }

    // Parses the raw resource role list and emits it once to the subscriber
    @Override
    public void call(Object objSubscriber) {
        String json = "";
        Subscriber<JsonResponseWrapper<AssassinSettings>> subscriber = (Subscriber<JsonResponseWrapper<AssassinSettings>>) objSubscriber;
        try {
            json = new String(IoUtils.readBytesAndClose(AppContext.getApplication().getResources().openRawResource(ResourceIds.RawRes.as_rolelist)));
            // The anonymous TypeToken subclass keeps the generic argument that a plain class
            // literal would lose to erasure, so Gson can build the nested AssassinSettings.
            JsonResponseWrapper<AssassinSettings> wrapper = new Gson().fromJson(json, new TypeToken<JsonResponseWrapper<AssassinSettings>>() {
            }.getType());
            subscriber.onNext(wrapper);
            subscriber.onCompleted();
        } catch (Throwable e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
