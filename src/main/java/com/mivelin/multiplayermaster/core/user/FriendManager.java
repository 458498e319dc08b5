/*
 * Holds one shared friend list for the app. For a logged-in user, refreshFriends empties the list
 * at once and requests it again; FriendListSuccessAction refills it on the main thread, and errors
 * go to FriendListErrorAction. getFriends returns the live list, so its contents change under
 * callers after a refresh.
 */
package com.mivelin.multiplayermaster.core.user;

import com.mivelin.multiplayermaster.core.retrofit.FriendApi;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.FriendInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendManager {

    private static FriendManager INSTANCE = new FriendManager();

    List<FriendInfo> friends = new ArrayList<FriendInfo>();
    private FriendInfo pendingFriend = null;

    private FriendManager(){ }

    public static FriendManager getInstance(){
        return INSTANCE;
    }

    public List<FriendInfo> getFriends() {
        return friends;
    }

    public void refreshFriends(){
        if (!UserManager.getInstance().isLoggedIn()){
            return;
        }
        friends.clear();
        FriendApi.getFriendList(UserManager.getInstance().getUserId(), 1)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(FriendListSuccessAction.create(this), FriendListErrorAction.getInstance());

    }

}
