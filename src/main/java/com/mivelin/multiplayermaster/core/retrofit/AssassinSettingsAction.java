package com.mivelin.multiplayermaster.core.retrofit;

import c.c_2;
import c.i_2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivelin.multiplayermaster.core.ResourceIds;
import com.mivelin.multiplayermaster.core.analytics.IoUtils;
import com.mivelin.multiplayermaster.core.model.assassin.AssassinSettings;
import com.mivelin.multiplayermaster.core.retrofit.model.JsonResponseWrapper;
import com.mivelin.multiplayermaster.mainexport.AppContext;

final class AssassinSettingsAction implements c_2.c_3{
    private static final AssassinSettingsAction instance = new AssassinSettingsAction();


    private AssassinSettingsAction() {

    }

    public static c_2.c_3 getInstance() {
        return instance;
    }

    // Parses the raw resource role list and emits it once to the subscriber
    @Override
    public void call(Object objSubscriber) {
        String json = "";
        i_2<JsonResponseWrapper<AssassinSettings>> subscriber = (i_2<JsonResponseWrapper<AssassinSettings>>) objSubscriber;
        try {
            json = new String(IoUtils.readBytesAndClose(AppContext.getApplication().getResources().openRawResource(ResourceIds.RawRes.as_rolelist)));
            JsonResponseWrapper<AssassinSettings> wrapper = new Gson().fromJson(json, new TypeToken<JsonResponseWrapper<AssassinSettings>>() {
            }.getType());
            subscriber.onNext(wrapper);
            subscriber.onCompleted();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
