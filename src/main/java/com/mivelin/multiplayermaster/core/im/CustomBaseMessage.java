/*
 * Serialises tag and content as UTF-8 JSON for MessageContent transport, and parses the same shape
 * back in the byte constructor; subclasses only supply getContentObject.
 */
package com.mivelin.multiplayermaster.core.im;

import io.rong.imlib.model.MessageContent;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's own chat message kinds: a tag and a text content, sent as the JSON object
 * {"tag": ..., "content": ...}. Each kind says what its content stands for.
 */
public abstract class CustomBaseMessage extends MessageContent {
    protected String tag;
    protected String content;

    /**
     * Used when composing a message to send: set tag and content before calling encode.
     */
    public CustomBaseMessage() {
    }

    /** Reads a received message; unreadable data leaves tag and content empty. */
    public CustomBaseMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            // Because of the null fallback, a missing key yields null, not an empty string.
            tag = json.optString("tag", null);
            content = json.optString("content", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("tag", tag);
            json.put("content", content);
            return json.toString().getBytes("UTF-8");
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            // On a JSON or encoding failure, the message encodes to an empty array.
            return new byte[0];
        }
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** What the content stands for. */
    public abstract Object getContentObject();
}
