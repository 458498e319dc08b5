/*
 * Sends user feedback as a form-encoded POST through FeedbackService, using a Retrofit instance
 * with Gson conversion and RxJava call adapting built for the given host. sendFeedbackWithRetries
 * chains four independent requests, so a failed attempt falls through to the next.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import rx.Observable;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.FeedbackInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.FeedBackRsp;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FeedbackApi {

    /**
     * Builds a new Retrofit on each call with Retrofit's default HTTP client; the request is sent
     * only when the result is subscribed, and then on the io scheduler.
     */
    public static Observable<FeedBackRsp> sendFeedback(String host, FeedbackInfo info) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServerHosts.resolve(host))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        FeedbackService service = retrofit.create(FeedbackService.class);

        return service.submitFeedback(info.getAppType(), info.getFeedbackType(),
                info.getBoxId(), info.getNickname(), info.getContent(), info.getGameVersion(),info.getProductVersion(),
                info.getAndroidVersion(), info.getDeviceName(), info.getEmail(), info.getCountry(),
                info.getLanguage(), info.getNetwork(), info.getIMEI(), info.getIP())
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    public static Observable<FeedBackRsp> sendFeedbackWithRetries(String host, FeedbackInfo info) {
        Observable<FeedBackRsp> s1 = sendFeedback(host, info);
        Observable<FeedBackRsp> s2 = sendFeedback(host, info);
        Observable<FeedBackRsp> s3 = sendFeedback(host, info);
        Observable<FeedBackRsp> s4 = sendFeedback(host, info);
        // Each fallback subscribes a fresh request to the same host, so up to four attempts are
        // made. The first success ends the chain, and only the fourth attempt's error reaches the
        // subscriber.
        return s1.onErrorResumeNext(s2).onErrorResumeNext(s3).onErrorResumeNext(s4);
    }
}
