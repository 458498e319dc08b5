package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.retrofit.model.LoginOnlineResponse;
import rx.Observable;

/**
 * The online login under a second name; hands on to ServerApi.
 */
public class LoginApi {
    public static Observable<LoginOnlineResponse> loginOnline(long userId, String nickName, String avatarUrl, int sex, int deviceId, long createTime) {
        return ServerApi.loginOnlineAll(userId, nickName, avatarUrl, sex, deviceId, createTime);
    }
}
