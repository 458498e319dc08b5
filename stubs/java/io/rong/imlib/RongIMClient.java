// Stand-in for Rong IM's client (io.rong.imlib.RongIMClient): no IM server here; it keeps the connection state and every sent
// message so a caller can read them back, and, as its local store, the messages of each conversation (those sent and those
// delivered to the receive listener) whose type is kept (MessageTag flag ISPERSISTED).
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static final RongIMClient instance = new RongIMClient();

    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private final List<Message> sentMessages = new ArrayList<Message>();
    private final List<Message> history = new ArrayList<Message>();
    private OnReceiveMessageListener receiveMessageListener;

    public static RongIMClient getInstance() {
        return instance;
    }

    /**
     * An empty token is refused as incorrect; any other token connects, and the token names the user.
     */
    public void connect(String token, ConnectCallback callback) {
        // No server is asked: a non-empty token connects at once and onError is never called; the
        // library checks the token with Rong's server and passes the token's user id to onSuccess.
        if (token == null || token.length() == 0) {
            status = ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT;
            if (callback != null) {
                callback.onTokenIncorrect();
            }
            return;
        }
        status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

    public void logout() {
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** What is delivered to the listener is kept in its conversation first, as the IM server's delivery is. */
    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = new KeepingListener(listener);
    }

    /** Where the IM server's delivery goes (a test plays the server's part). */
    public OnReceiveMessageListener getOnReceiveMessageListener() {
        return receiveMessageListener;
    }

    /**
     * Keeps the message; answers an error while not connected.
     */
    public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                               String pushContent, String pushData, SendMessageCallback callback) {
        // Callbacks run at once on the caller's thread, inside this lock; the library answers
        // asynchronously once the server replies.
        synchronized (sentMessages) {
            Message message = new Message(sentMessages.size() + 1, type, targetId, content);
            // A refused send is neither kept nor counted, so the next message gets the same id;
            // the library stores a failed message in its conversation.
            if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                if (callback != null) {
                    callback.onError(message.getMessageId(), ErrorCode.RC_NET_UNAVAILABLE);
                }
                return message;
            }
            sentMessages.add(message);
            keep(message);
            if (callback != null) {
                callback.onSuccess(message.getMessageId());
            }
            return message;
        }
    }

    public List<Message> getSentMessages() {
        synchronized (sentMessages) {
            return Collections.unmodifiableList(new ArrayList<Message>(sentMessages));
        }
    }

    private void keep(Message message) {
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        if (tag != null && (tag.flag() & MessageTag.ISPERSISTED) != 0) {
            synchronized (history) {
                history.add(message);
            }
        }
    }

    /** The kept messages of one conversation, oldest first. */
    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> messages = new ArrayList<Message>();
        synchronized (history) {
            for (Message message : history) {
                if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
                    messages.add(message);
                }
            }
        }
        return messages;
    }

    /** The last kept message of each conversation, the newest conversation first. */
    public List<Message> getLatestMessages() {
        Map<String, Message> latest = new LinkedHashMap<String, Message>();
        synchronized (history) {
            for (int i = history.size() - 1; i >= 0; i--) {
                Message message = history.get(i);
                latest.putIfAbsent(message.getConversationType() + "/" + message.getTargetId(), message);
            }
        }
        return new ArrayList<Message>(latest.values());
    }

    private final class KeepingListener implements OnReceiveMessageListener {
        private final OnReceiveMessageListener listener;

        KeepingListener(OnReceiveMessageListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onReceived(Message message, int left) {
            keep(message);
            return listener.onReceived(message, left);
        }
    }

    public enum ErrorCode {
        RC_NET_UNAVAILABLE, UNKNOWN
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED(0), CONNECTING(1), DISCONNECTED(2), TOKEN_INCORRECT(31004);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }
}
