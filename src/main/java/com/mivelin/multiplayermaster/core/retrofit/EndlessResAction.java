package com.mivelin.multiplayermaster.core.retrofit;

import c.c_2;
import c.i_2;

import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.ResourceIds;
import com.mivelin.multiplayermaster.core.analytics.IoUtils;
import com.mivelin.multiplayermaster.core.model.endless.EndlessRes;
import com.mivelin.multiplayermaster.mainexport.AppContext;

final class EndlessResAction implements c_2.c_3{
    private static final EndlessResAction instance = new EndlessResAction();


    private EndlessResAction() {

    }

    public static c_2.c_3 getInstance() {
        return instance;
    }

    // Parses the raw resource role list and emits it once to the subscriber
    @Override
    public void call(Object objSubscriber) {
        String json = "";
        i_2<EndlessRes> subscriber = (i_2<EndlessRes>) objSubscriber;
        try {
            json = new String(IoUtils.readBytesAndClose(AppContext.getApplication().getResources().openRawResource(ResourceIds.RawRes.el_rolelist)));
            EndlessRes entity = new Gson().fromJson(json, EndlessRes.class);
            subscriber.onNext(entity);
            subscriber.onCompleted();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
