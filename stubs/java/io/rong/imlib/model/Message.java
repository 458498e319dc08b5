// Stand-in for Rong IM's message envelope (io.rong.imlib.model.Message).
package io.rong.imlib.model;

/**
 * Immutable here, without the library's sender, direction and status fields.
 */
public class Message {
    private final int messageId;
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final MessageContent content;

    public Message(int messageId, Conversation.ConversationType conversationType, String targetId,
                   MessageContent content) {
        this.messageId = messageId;
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.content = content;
    }

    public int getMessageId() {
        return messageId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }
}
