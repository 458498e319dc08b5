// Stand-in for Rong IM's image message (io.rong.message.ImageMessage): a picture, by its thumbnail's and its own uri.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ImgMsg", flag = 3)
public class ImageMessage extends MessageContent {
    private final Uri thumUri;
    private final Uri localUri;

    private ImageMessage(Uri thumUri, Uri localUri) {
        this.thumUri = thumUri;
        this.localUri = localUri;
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return new ImageMessage(thumUri, localUri);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    @Override
    public byte[] encode() {
        // Gives the local uri's text, "null" if absent; the library encodes JSON with thumbnail
        // and image address.
        return String.valueOf(localUri).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(thumUri, flags);
        dest.writeParcelable(localUri, flags);
    }
}
