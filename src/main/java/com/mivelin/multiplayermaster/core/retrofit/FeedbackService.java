/*
 * Declares the feedback submission endpoint for Retrofit: one form-encoded POST carrying the app
 * and feedback types, the box id, the user's name, text and email, version strings, and device,
 * locale, network and identifier data. FeedbackApi supplies every argument from a FeedbackInfo in
 * the declared order.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import rx.Observable;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.FeedBackRsp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FeedbackService {
    /**
     * The leading slash makes the path resolve from the root of the base URL, dropping any path
     * the base URL has; a null String argument leaves that field out of the form body.
     */
    @FormUrlEncoded
    @POST("/insert_user_feedback")
    Observable<FeedBackRsp> submitFeedback(@Field("app_type") int appType,
                                                      @Field("feedback_type") int feedbackType,
                                                      @Field("box_id") long boxId,
                                                      @Field("nickname") String nickname,
                                                      @Field("content") String content,
                                                      @Field("game_version") String gameVer,
                                                      @Field("product_version") String productVer,
                                                      @Field("android_version") String androidVer,
                                                      @Field("device_name") String deviceName,
                                                      @Field("email") String eMail,
                                                      @Field("country") String country,
                                                      @Field("language") String language,
                                                      @Field("network") String network,
                                                      @Field("IMEI") String IMEI,
                                                      @Field("IP") String IP);
}
