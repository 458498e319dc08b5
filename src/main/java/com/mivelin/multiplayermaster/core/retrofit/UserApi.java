/*
 * Each method builds the account service through ServerApi.service on ACCOUNT_HOST, so the shared
 * client and its saved cookies go with the request, and subscribes it on the io scheduler. The
 * calls are cold and are sent only when subscribed.
 */
package com.mivelin.multiplayermaster.core.retrofit;

import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.retrofit.model.Activate;
import com.mivelin.multiplayermaster.core.retrofit.model.BoxUserInfoResp;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * Changes to the user's profile on the account service.
 */
public class UserApi {
    /** Signs a Facebook identity in to the account service; the answer carries the account's profile. */
    public static Observable<BoxUserInfoResp> login(UserSimple user, String accessToken) {
        // Only the user's nickname and avatar URL are sent along with the token; no other field of
        // UserSimple is read here.
        return ServerApi.service(ServerApi.ACCOUNT_HOST).loginFacebook(user.getNickName(), user.getAvatarUrl(), accessToken)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    public static Observable<BoxUserInfoResp> updateNickName(long userId, String nickName) {
        return ServerApi.service(ServerApi.ACCOUNT_HOST).updateNickName(userId, nickName).subscribeOn(rx.schedulers.Schedulers.io());
    }

    public static Observable<BoxUserInfoResp> updateSex(long userId, int sex) {
        return ServerApi.service(ServerApi.ACCOUNT_HOST).updateSex(userId, sex).subscribeOn(rx.schedulers.Schedulers.io());
    }

    /** Uploads the avatar picture (PNG bytes). */
    public static Observable<BoxUserInfoResp> uploadAvatar(long userId, byte[] png) {
        // The bytes are sent as given, with the image/png type; nothing here checks that they
        // really are a PNG.
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), png);
        return ServerApi.service(ServerApi.ACCOUNT_HOST).uploadAvatar(userId, body).subscribeOn(rx.schedulers.Schedulers.io());
    }

    /**
     * This answers with Activate rather than BoxUserInfoResp, matching
     * AccountService.updateUserInfo.
     */
    public static Observable<Activate> updateUserInfo(long userId, String nickName, String avatarUrl, int sex) {
        return ServerApi.service(ServerApi.ACCOUNT_HOST).updateUserInfo(userId, nickName, avatarUrl, sex).subscribeOn(rx.schedulers.Schedulers.io());
    }
}
