// Stand-in for Twitter Kit's tweet composer (com.twitter.sdk.android.tweetcomposer.TweetComposer): hands the tweet to any app that shares text.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        /**
         * Twitter Kit aims this intent at the Twitter app and falls back to the tweet web page;
         * this stub does neither.
         */
        public Intent createIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(image == null ? "text/plain" : "image/*");
            if (text != null) {
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
            if (image != null) {
                intent.putExtra(Intent.EXTRA_STREAM, image);
            }
            return intent;
        }

        public void show() {
            context.startActivity(Intent.createChooser(createIntent(), null));
        }
    }
}
