/*
 * Retrofit turns each annotated method into an HTTP request against the base URL that
 * ServerApi.service provides; Gson parses each answer into the named model type, and the answer
 * arrives as an RxJava Observable that sends nothing until subscribed. Form methods send their
 * @Field values as a urlencoded body, while the avatar upload sends multipart parts.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.retrofit.model.Activate;
import com.mivelin.multiplayermaster.core.retrofit.model.BoxUserInfoResp;
import com.mivelin.multiplayermaster.core.retrofit.model.IMTokenInfo;
import com.mivelin.multiplayermaster.core.retrofit.model.LoginOnlineResponse;
import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Multipart;
import rx.Observable;

/**
 * The account service: online login, the user's profile and its changes, and the chat token. The
 * account key travels as the "mcboxkey" cookie of ServerApi's client.
 */
public interface AccountService {
    /**
     * Each path starts with a slash, so Retrofit resolves it from the host root and drops any path
     * the base URL carries.
     */
    @FormUrlEncoded
    @POST("/login/online")
    Observable<LoginOnlineResponse> loginOnline(@Field("userId") long userId, @Field("nickName") String nickName,
                                                @Field("avatarUrl") String avatarUrl, @Field("sex") int sex,
                                                @Field("deviceId") int deviceId, @Field("createTime") long createTime);

    /**
     * Only the visitor id is sent, and the reply is parsed into the same type as the online login.
     */
    @FormUrlEncoded
    @POST("/login/visitor")
    Observable<LoginOnlineResponse> loginVisitor(@Field("userId") long userId);

    @FormUrlEncoded
    @POST("/login/facebook")
    Observable<BoxUserInfoResp> loginFacebook(@Field("nickName") String nickName, @Field("avatarUrl") String avatarUrl,
                                              @Field("accessToken") String accessToken);

    /**
     * There are no parameters, so the server can identify the user only from the cookies that the
     * shared client attaches.
     */
    @GET("/user/info")
    Observable<BoxUserInfoResp> getUserInfo();

    @FormUrlEncoded
    @POST("/user/nickname")
    Observable<BoxUserInfoResp> updateNickName(@Field("userId") long userId, @Field("nickName") String nickName);

    @FormUrlEncoded
    @POST("/user/sex")
    Observable<BoxUserInfoResp> updateSex(@Field("userId") long userId, @Field("sex") int sex);

    @Multipart
    @POST("/user/avatar")
    Observable<BoxUserInfoResp> uploadAvatar(@Part("userId") long userId, @Part("avatar\"; filename=\"avatar.png") RequestBody avatar);

    @FormUrlEncoded
    @POST("/user/update")
    Observable<Activate> updateUserInfo(@Field("userId") long userId, @Field("nickName") String nickName,
                                        @Field("avatarUrl") String avatarUrl, @Field("sex") int sex);

    @FormUrlEncoded
    @POST("/im/token")
    Observable<IMTokenInfo> getImToken(@Field("userId") long userId, @Field("nickName") String nickName,
                                       @Field("avatarUrl") String avatarUrl);
}
