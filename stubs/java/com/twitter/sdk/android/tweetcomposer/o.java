// Stand-in for Twitter Kit's tweet composer (com.twitter.sdk.android.tweetcomposer.TweetComposer, named o where the code uses it): hands the tweet to any app that shares text.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class o {

    public static class a_2 {
        private final Context context;
        private String text;
        private Uri image;

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(String text) {
            this.text = text;
            return this;
        }

        public a_2 a(Uri image) {
            this.image = image;
            return this;
        }

        public Intent c() {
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

        public void d() {
            context.startActivity(Intent.createChooser(c(), null));
        }
    }
}
