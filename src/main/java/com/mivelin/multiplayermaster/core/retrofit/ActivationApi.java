package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.retrofit.model.Activate;
import com.mivelin.multiplayermaster.core.retrofit.model.BoxUserInfoResp;
import rx.Observable;

/**
 * The profile changes under a second name, as the side menu calls them; hands on to UserApi.
 */
public class ActivationApi {
    public static Observable<BoxUserInfoResp> uploadAvatar(long userId, byte[] png) {
        return UserApi.uploadAvatar(userId, png);
    }

    /** Sets the nickname and answers with the updated profile. */
    public static Observable<BoxUserInfoResp> fetchBoxUserInfo(long userId, String nickName) {
        return UserApi.updateNickName(userId, nickName);
    }

    public static Observable<Activate> activate(long userId, String nickName, String avatarUrl, int sex) {
        return UserApi.updateUserInfo(userId, nickName, avatarUrl, sex);
    }
}
