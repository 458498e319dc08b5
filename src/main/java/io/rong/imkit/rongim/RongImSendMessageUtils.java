/*
 * Wraps RongIM calls that run only while the client reports a CONNECTED status. Otherwise each
 * method returns without acting, and a send never calls its callback. sendPrivateCustomMessage
 * builds JSON-like text with encodeString, parses it through the PrivatePushMessage byte
 * constructor and sends the result as a private message to receiverId.
 */
package io.rong.imkit.rongim;

import android.content.Context;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongImSendMessageUtils {

    public static final String MSG_CONTENT_HEAD = "mulitplayer_message";
    public static final String MSG_CONTENT_ID = "targetUserId";
    public static final String MSG_CONTENT_DETAIL = "detail";
    public static final String MSG_CONTENT_TYPE = "type";
    public static final String MSG_REQUEST_FRIEND = "mulitplayer_request_friend";
    public static final String MSG_ACCEPT_FRIEND = "multplayer_accept_friend";
    public static final String MSG_INVITE_JOIN_GAME = "mulitplayer_invite_join";

    /**
     * Joins the three fields by string concatenation with no escaping, so type and targetId must
     * not contain quotes or backslashes. A non-empty content must already be valid JSON text, and
     * null or empty content becomes an empty string.
     */
    private static String encodeString(String type,String targetId,String content) {
        String contentEncoded = "\"" + MSG_CONTENT_TYPE + "\":\"" + type + "\","
                + "\"" + MSG_CONTENT_ID + "\":\"" + targetId+ "\","
                + "\"" + MSG_CONTENT_DETAIL + "\":"
                + ((content == null || content.length() == 0) ? "\"\"" : content);
        return contentEncoded;
    }

    public static void sendPrivateCustomMessage(final String type, String targetId, String content, final String receiverId,RongIMClient.SendMessageCallback sendMsgCallback) {
        if (RongIM.getInstance() != null &&
                RongIM.getInstance().getCurrentConnectionStatus().getValue() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()) {

            String contentEncoded = encodeString(type, targetId, content);

            // The org.json parser accepts the unquoted msg key. For type "t", targetId "7" and
            // null content the text is {msg:[{"type":"t","targetUserId":"7","detail":""}]}. The
            // message content then becomes the array text
            // [{"type":"t","targetUserId":"7","detail":""}], which encode later sends as a JSON
            // string.
            PrivatePushMessage privateCallBackMessage = new PrivatePushMessage(String.format("{msg:[{%s}]}",contentEncoded).getBytes());
            System.out.println("huehn sendPrivateCustomMessage : "+privateCallBackMessage.getContent());

            RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, receiverId, privateCallBackMessage, null, null,sendMsgCallback);


        }
    }

    public static void startPrivateChat(Context context, String targetUserId, String title) {
        if (RongIM.getInstance() != null && RongIM.getInstance().getCurrentConnectionStatus().getValue() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()) {
            RongIM.getInstance().startPrivateChat(context, targetUserId, title);
        }
    }

    public static void loadChatMessageList(Context context) {
        if (RongIM.getInstance() != null && RongIM.getInstance().getCurrentConnectionStatus().getValue() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()) {
            RongIM.getInstance().startConversationList(context);
        }
    }
}
