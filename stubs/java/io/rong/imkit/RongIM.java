// Stand-in for Rong IM kit's entry point (io.rong.imkit.RongIM): delegates to the RongIMClient stand-in and keeps the registered
// listeners and types; each message sent or received, and each user info refreshed, is posted on the kit's event bus for its screens.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static RongIM instance;
    private static ConversationBehaviorListener conversationBehaviorListener;

    private final Context context;
    private final List<Class<? extends MessageContent>> messageTypes = new ArrayList<Class<? extends MessageContent>>();
    private OnReceiveUnreadCountChangedListener unreadCountListener;

    private RongIM(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        RongContext.init(context);
        instance = new RongIM(RongContext.getInstance());
    }

    /**
     * Null until init runs.
     */
    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongUserInfoManager.getInstance().setUserInfoProvider(provider, isCacheUserInfo);
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        RongContext.getInstance().setExtendProviders(type, providers);
    }

    public void registerMessageType(Class<? extends MessageContent> type) {
        // Only kept in a list that nothing here reads; the kit's registerMessageType also
        // registers the type with the client so that received content of it can be decoded.
        messageTypes.add(type);
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongUserInfoManager.getInstance().setUserInfo(userInfo);
        RongContext.getInstance().getEventBus().post(userInfo);
    }

    public void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.getInstance().setOnReceiveMessageListener(new PostingListener(listener));
    }

    /**
     * Answers the current unread count (none has arrived here) right away.
     */
    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener,
                                                       Conversation.ConversationType... types) {
        // The conversation types are ignored and the count 0 is reported once, at registration,
        // and never again; the kit counts the unread messages of the given types and reports each
        // change.
        unreadCountListener = listener;
        if (listener != null) {
            listener.onMessageIncreased(0);
        }
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName())
                .appendQueryParameter("targetId", targetUserId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void startConversationList(Context context) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist").build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        // Removes nothing and always answers true, whereas the kit's removeConversation deletes
        // the conversation from the local store.
        return true;
    }

    /**
     * Sends through the client stand-in and reports the result to both callbacks.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData,
                            RongIMClient.SendImageMessageCallback sendCallback,
                            RongIMClient.ResultCallback<Message> resultCallback) {
        // Success or failure is decided only by the connection status at the call and reported at
        // once, not by the server's answer as in the kit.
        boolean connected = getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
        Message message = RongIMClient.getInstance().sendMessage(type, targetId, content, pushContent, pushData, null);
        RongContext.getInstance().getEventBus().post(message);
        if (sendCallback != null) {
            sendCallback.onAttached(message);
            if (connected) {
                sendCallback.onSuccess(message);
            } else {
                sendCallback.onError(message, RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            }
        }
        if (resultCallback != null) {
            if (connected) {
                resultCallback.onSuccess(message);
            } else {
                resultCallback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            }
        }
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    private static final class PostingListener implements RongIMClient.OnReceiveMessageListener {
        private final RongIMClient.OnReceiveMessageListener listener;

        PostingListener(RongIMClient.OnReceiveMessageListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onReceived(Message message, int left) {
            RongContext.getInstance().getEventBus().post(message);
            return listener.onReceived(message, left);
        }
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }
}
