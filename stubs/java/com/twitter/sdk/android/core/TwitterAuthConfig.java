// Stand-in for Twitter Kit's app credentials (com.twitter.sdk.android.core.TwitterAuthConfig).
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        // A null key or secret is kept here; Twitter Kit throws IllegalArgumentException for it.
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
