// Stand-in for Rong IM's image message (io.rong.message.ImageMessage).
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    @Override
    public byte[] encode() {
        return new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
