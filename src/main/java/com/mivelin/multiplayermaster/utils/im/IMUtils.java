/*
 * Static glue between the app's user session and RongIM. connectIm either fetches a token from the
 * server or connects with the stored one. A fetched token is saved by ImTokenAction, which then
 * calls connect2. A successful connect caches the current user's info and registers the message
 * receiver, the custom message types and the unread-count listener. The class also converts
 * FriendInfo records into RongIM UserInfo for the user cache and holds the static currentUser and
 * friendRequestCount that other classes in the package write.
 */
package com.mivelin.multiplayermaster.utils.im;

import android.net.Uri;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.im.EmotionMessage;
import com.mivelin.multiplayermaster.core.im.InputClickListener;
import com.mivelin.multiplayermaster.core.model.UserSimple;
import com.mivelin.multiplayermaster.core.retrofit.FriendApi;
import com.mivelin.multiplayermaster.core.retrofit.ServerApi;
import com.mivelin.multiplayermaster.core.user.UserManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.FriendInfo;

import io.rong.imkit.RongIM;
import io.rong.imkit.rongim.PrivatePushMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class IMUtils {
    /**
     * Written by UnreadCountListener with the latest unread count for private conversations.
     */
    public static int friendRequestCount = 0;
    /**
     * Written by fetchUserInfo and later by FriendListAction.
     */
    public static UserInfo currentUser = null;

    public static UserInfo createUserInfo(String user) {
        return new UserInfo(user,
                UserManager.getInstance().getDisplayName(),
                Uri.parse(UserManager.getInstance().getUser().getAvatarUrl()));

    }

    /**
     * Event bus payload carrying an unread count.
     */
    public static class CountEvent {
        int count;

        public CountEvent(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }


    /**
     * Does nothing while logged out. An empty token leads to a fetch, which connects on success.
     * Otherwise it connects only when the status is neither CONNECTED nor CONNECTING, so repeated
     * calls do not start a second connection.
     */
    public static void connectIm() {
        if (UserManager.getInstance().isLoggedIn()) {
            if (org.apache.commons.lang3.StringUtils.isEmpty(UserManager.getInstance().getRongImToken())) {
                Logger.i("---lzh----getImToken()");
                fetchImToken();
            } else {
                Logger.i("---lzh----connect()");
                if (RongIM.getInstance().getCurrentConnectionStatus().getValue() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()
                        && RongIM.getInstance().getCurrentConnectionStatus().getValue() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING.getValue())
                    connect2();
            }
        }
    }

    /**
     * The cache entry is keyed by the decimal string of boxId.
     */
    public static void refreshUserCache(FriendInfo info) {
        UserInfo toInsert = toUserInfo(info);
        if (RongIM.getInstance() != null)
            RongIM.getInstance().refreshUserInfoCache(toInsert);
    }

    private static UserInfo toUserInfo(FriendInfo info) {
        UserInfo userInfo = new UserInfo(
                "" + info.boxId, info.nickName,
                Uri.parse(info.avatarUrl));
        return userInfo;
    }

    /**
     * Returns at once a UserInfo that uses the id as its name. The server result arrives later
     * through FriendListAction, which replaces currentUser and refreshes the cache. A non-numeric
     * id makes Long.parseLong throw; the catch prints it and the UserInfo is still returned.
     */
    public static UserInfo fetchUserInfo(String targetUser) {
        try {
            currentUser = new UserInfo(targetUser,
                    targetUser,
                    Uri.parse("mTargetId"));
            // Callbacks run on the io scheduler, and a failed request is ignored by
            // IgnoreErrorAction.
            FriendApi.getPersonInfo(Long.parseLong(targetUser), 1)
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe(FriendListAction.create(targetUser), IgnoreErrorAction.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentUser;
    }

    public static void connect2() {
        Logger.i("---lzh---enter connect");
        /**
         * 建立与融云服务器的连接
         */
        RongIM.connect(UserManager.getInstance().getRongImToken(), new RongIMClient.ConnectCallback() {
            /**
             * Token 错误，重新请求 Token
             */
            @Override
            public void onTokenIncorrect() {
                Logger.d("---lzh RongIM MyApplication %s", "——onTokenIncorrect()—-");
                // Fetches a new token; ImTokenAction stores it and calls connect2 again.
                fetchImToken();
            }

            /**
             * 连接融云成功
             * @param userid 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userid) {
                handleConnectSuccess(userid);
            }

            /**
             * 连接融云失败
             * @param errorCode 错误码
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.d("---lzh RongIM MyApplication %s", "——onError—-" + errorCode);
            }

            void handleConnectSuccess(String userid) {
                Logger.d("---lzh RongIM MyApplication %s", "——onSuccess—-" + userid);
                if (RongIM.getInstance() != null) {
                    try {
                        UserInfo me = createUserInfo(userid);
                        RongIM.getInstance().refreshUserInfoCache(me);
                        // A new receiver is created on each successful connect, so it starts with
                        // no tracked invite dialog.
                        RongIM.getInstance().setOnReceiveMessageListener(new IMMessageReceiver(AppContext.getApplication()));
                        RongIM.getInstance().registerMessageType(PrivatePushMessage.class);
                        RongIM.getInstance().registerMessageType(EmotionMessage.class);
                        // Called only for whatever getInstance does; the returned instance is not
                        // kept.
                        InputClickListener.getInstance();
                        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(UnreadCountListener.getInstance(), Conversation.ConversationType.PRIVATE);
                    } catch (Exception e) {
                        // A failure here is printed, and the steps after the failing call are
                        // skipped.
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * Needs a logged-in user from UserManager. The result is handled on the io scheduler, and
     * errors are printed by PrintErrorAction.
     */
    public static void fetchImToken() {
        UserSimple user = UserManager.getInstance().getUser();
        ServerApi.fetchImToken(user.getUserId(), user.getNickName(), user.getAvatarUrl())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(ImTokenAction.getInstance(), PrintErrorAction.getInstance());
    }


    public static void logout2() {
        if (RongIM.getInstance() != null)
            RongIM.getInstance().logout();
    }

}
