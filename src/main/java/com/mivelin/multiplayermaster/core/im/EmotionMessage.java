/*
 * Wraps one emotion choice as a custom IM message whose body is the emotion's index, stored as a
 * decimal string in content. newInstance fills in the current user's info and the index.
 * writeToParcel and the Parcel constructor carry tag and content across a Parcel, and
 * getContentObject turns content back into an Integer.
 */
package com.mivelin.multiplayermaster.core.im;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.mivelin.multiplayermaster.core.model.EmotionInfo;
import com.mivelin.multiplayermaster.core.user.UserManager;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.UserInfo;

@MessageTag(value = "app:chat:emotion", flag = 3)
public class EmotionMessage extends CustomBaseMessage {

    public static final Parcelable.Creator<EmotionMessage> CREATOR = new Parcelable.Creator<EmotionMessage>() {
        @Override
        public EmotionMessage createFromParcel(Parcel source) {
            return new EmotionMessage(source);
        }

        @Override
        public EmotionMessage[] newArray(int size) {
            return new EmotionMessage[size];
        }
    };

    public EmotionMessage() {
    }

    /**
     * Reads tag, then content, in the same order writeToParcel writes them. Changing the order in
     * only one of the two would swap the fields.
     */
    protected EmotionMessage(Parcel in) {
        tag = in.readString();
        content = in.readString();
    }

    public EmotionMessage(byte[] data) {
        super(data);
    }

    /**
     * The numeric user id becomes a string by concatenation. Uri.parse throws NullPointerException
     * if the avatar URL is null.
     */
    public static UserInfo getIMUserInfo() {
        return new UserInfo(UserManager.getInstance().getUser().getUserId() + "", UserManager.getInstance().getDisplayName(),
                Uri.parse(UserManager.getInstance().getUser().getAvatarUrl()));
    }

    /**
     * Example: an EmotionInfo with index 7 gives content "7", and getContentObject later returns
     * 7.
     */
    public static EmotionMessage newInstance(EmotionInfo emotionInfo) {
        EmotionMessage emotionMessage = new EmotionMessage();
        emotionMessage.setUserInfo(getIMUserInfo());
        emotionMessage.setContent(String.valueOf(emotionInfo.index));
        return emotionMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Integer.valueOf throws NumberFormatException when content is null or not a decimal integer,
     * so content must keep the format newInstance writes.
     */
    @Override
    public Integer getContentObject() {
        return Integer.valueOf(content);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        dest.writeString(this.content);
    }
}
