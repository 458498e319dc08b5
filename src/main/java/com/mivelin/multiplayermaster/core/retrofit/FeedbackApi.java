package com.mivelin.multiplayermaster.core.retrofit;

import c.c_2;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.FeedbackInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.FeedBackRsp;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FeedbackApi {

    public static c_2<FeedBackRsp> sendFeedback(String host, FeedbackInfo info) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        FeedbackService service = retrofit.create(FeedbackService.class);

        return service.submitFeedback(info.getAppType(), info.getFeedbackType(),
                info.getBoxId(), info.getNickname(), info.getContent(), info.getGameVersion(),info.getProductVersion(),
                info.getAndroidVersion(), info.getDeviceName(), info.getEmail(), info.getCountry(),
                info.getLanguage(), info.getNetwork(), info.getIMEI(), info.getIP())
                .b(c.h.d.d());
    }

    public static c_2<FeedBackRsp> sendFeedbackWithRetries(String host, FeedbackInfo info) {
        c_2<FeedBackRsp> s1 = sendFeedback(host, info);
        c_2<FeedBackRsp> s2 = sendFeedback(host, info);
        c_2<FeedBackRsp> s3 = sendFeedback(host, info);
        c_2<FeedBackRsp> s4 = sendFeedback(host, info);
        return s1.c(s2).c(s3).c(s4);
    }
}
