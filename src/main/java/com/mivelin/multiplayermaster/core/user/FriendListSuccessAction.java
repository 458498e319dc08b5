/*
 * Success handler that refreshFriends subscribes on the main thread. It turns each returned user
 * record into a FriendInfo and writes it straight into the FriendManager's package-visible list.
 * Avatar URL and nickname are copied as given, and the user id is cast to int for the box id.
 */
package com.mivelin.multiplayermaster.core.user;

import com.mivelin.multiplayermaster.core.retrofit.model.FriendListInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.FriendInfo;

import java.util.Iterator;

final class FriendListSuccessAction implements rx.functions.Action1 {
    private final FriendManager manager;

    private FriendListSuccessAction(FriendManager manager) {
        this.manager = manager;
    }

    public static rx.functions.Action1 create(FriendManager manager) {
        return new FriendListSuccessAction(manager);
    }

    /**
     * The list's entries are replaced only when the response and its data are non-null and the
     * code is 200. Anything else leaves the friend list as it was.
     */
    public void call(Object result) {
        FriendListInfo info = (FriendListInfo)result;
        if(info != null && info.getData() != null) {
            if(info.getCode() == 200) {
                // This clear also drops any entries that were added to the list between the
                // request and its response.
                this.manager.friends.clear();
                Iterator iterator = info.getData().iterator();

                while(iterator.hasNext()) {
                    FriendListInfo.UserInfo userInfo = (FriendListInfo.UserInfo)iterator.next();
                    FriendInfo friend = new FriendInfo();
                    friend.avatarUrl = userInfo.getAvatarUrl();
                    friend.boxId = (int)userInfo.getUserId();
                    friend.nickName = userInfo.getOnlineNickName();
                    this.manager.friends.add(friend);
                }

            }
        }
    }
}
