/*
 * Receives every incoming RongIM message and acts on PrivatePushMessage content whose text
 * contains one of two marker strings. A friend-request message raises the stored friend-request
 * count and increments UnreadCounter. It also posts a FriendRequest on the event bus and sends the
 * new count to the game server. An invite-join message is parsed for a GameInfo; in the main
 * process, a new InviteJoinDialog replaces any still showing and is posted on the event bus.
 * onReceived returns false in every case.
 */
package com.mivelin.multiplayermaster.utils.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.GameServerManager;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.mainexport.ActivityTracker;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.ui.dialog.InviteJoinDialog;

import io.rong.imkit.rongim.PrivatePushMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMMessageReceiver implements RongIMClient.OnReceiveMessageListener {

    private SharedPreferences prefs = null;

    /**
     * Holds the last count read from ShareConfig, where -1 means no count has been stored yet.
     */
    private int friendRequestCount = -1;

    private Context context;

    /**
     * Kept so that a new invite can dismiss the dialog this receiver showed before.
     */
    private InviteJoinDialog inviteDialog;

    public IMMessageReceiver(Context context) {
        this.context = context;
    }

    /**
     * Writes the count under "friend_request" in the private "config_share" preferences. commit
     * writes at once, and the static synchronized lock keeps writers from interleaving.
     */
    public synchronized static void saveFriendRequestCount(int value) {
        SharedPreferences myPrefs = AppContext.getSharedPreferences2(
                "config_share", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("friend_request", value);
        editor.commit();
    }

    @Override
    public boolean onReceived(final Message message, int i) {
        final PrivatePushMessage content;
        String msg = null;
        // Only PrivatePushMessage content sets content. For other types, msg becomes the content's
        // toString, content stays null, and neither branch below runs.
        if (message.getContent() != null && message.getContent() instanceof PrivatePushMessage) {
            PrivatePushMessage pushMessage = (PrivatePushMessage) message.getContent();
            content = pushMessage;
            msg = content.getContent();
        } else {
            content = null;
            if (message.getContent() != null)
                msg = message.getContent().toString();
        }
        Logger.d("huehn message this is my message received : %s", msg);
        org.apache.commons.lang3.math.NumberUtils.toInt(message.getTargetId());
        if (content != null && msg != null && msg.contains("mulitplayer_request_friend")) {
            Logger.d("huehn message this is my message received content: %s" + content.getContent());
            FriendRequest request = new FriendRequest();
            request.setPushMessage(content);
            // 收到好友请求
            friendRequestCount = ShareConfig.getFriendRequest();
            // With no stored value the count starts at 1, and the game server is told 1 on the
            // first request.
            if (friendRequestCount == -1) {
                friendRequestCount = 1;
                saveFriendRequestCount(friendRequestCount);
            } else {
                // Pre-increment saves and later reports the new value, so a stored 3 becomes 4.
                saveFriendRequestCount(++friendRequestCount);
            }
            UnreadCounter.getInstance().increment(request);
            EventBusUtils.postEvent(request);
            if (GameServerManager.getInstance() != null)
                GameServerManager.getInstance().notifyFriendRequest(friendRequestCount);
        } else if (content != null && msg != null && msg.contains("mulitplayer_invite_join")) {
            Logger.d("huehn message this is my message received content: %s" + content.getContent());
            try {
                // Expects a JSON array whose first object has a "detail" string holding GameInfo
                // JSON. Any parse or cast failure goes to the catch, and no dialog is made.
                JSONArray arrayData = new JSONArray(msg);
                JSONObject object = (JSONObject) arrayData.get(0);
                GameInfo gameInfo = new Gson().fromJson(object.getString("detail"), GameInfo.class);
                if (AppContext.isMainProcess()) {
                    // Dismisses the previous invite so that two invite dialogs are not left open
                    // at once.
                    if(inviteDialog!=null&&inviteDialog.isShowing()) {
                        inviteDialog.dismiss();
                        inviteDialog = null;
                    }
                    // Uses the last tracked activity when none is active. Either one is cast to
                    // BaseActivity, and a failed cast lands in the catch below.
                    if (ActivityTracker.getActiveActivity() != null)
                        inviteDialog = new InviteJoinDialog((BaseActivity) ActivityTracker.getActiveActivity(), gameInfo);
                     else
                        inviteDialog = new InviteJoinDialog((BaseActivity) ActivityTracker.getLastActivity(), gameInfo);
                    EventBusUtils.postEvent(inviteDialog);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
