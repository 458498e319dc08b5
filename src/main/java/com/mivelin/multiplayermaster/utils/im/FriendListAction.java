/*
 * RxJava success callback for a person-info request, bound to one target user id. On a 200
 * response it scans the returned list for the entry whose user id, as a decimal string, equals
 * that id. It then builds a RongIM UserInfo from that entry's online nickname and avatar, stores
 * it in IMUtils.currentUser and refreshes RongIM's user cache. Any other code, or a list with no
 * match, changes nothing.
 */
package com.mivelin.multiplayermaster.utils.im;

import android.net.Uri;

import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.FriendInfo;

import rx.functions.Action1;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

final class FriendListAction implements Action1 {

    private final String userId;

    private FriendListAction(String userId) {
        this.userId = userId;
    }

    public static Action1 create(String userId) {
        return new FriendListAction(userId);
    }

    @Override
    public void call(Object obj) {

        FriendListInfo rsp = (FriendListInfo) obj;
        if (rsp.getCode() == 200) {
            for (int i = 0; i < rsp.getData().size(); i++) {
                FriendInfo item = new FriendInfo();
                FriendListInfo.UserInfo friend = rsp.getData().get(i);
                item.avatarUrl = friend.getAvatarUrl();
                // The long user id is narrowed to int before the comparison below.
                item.boxId = (int) friend.getUserId();
                item.nickName = friend.getOnlineNickName();
                // Compares as strings, so a boxId of 1024 matches the userId "1024".
                if (("" + item.boxId).equals(userId)) {
                    if (!org.apache.commons.lang3.StringUtils.isEmpty(userId)) {
                        IMUtils.currentUser = new UserInfo(userId,
                                item.nickName,
                                Uri.parse(item.avatarUrl));
                        if (RongIM.getInstance() != null)
                            RongIM.getInstance().refreshUserInfoCache(IMUtils.currentUser);
                    }
                    // Stops at the first match, so later entries with the same id are ignored.
                    break;
                }
            }
        }
    }
}
