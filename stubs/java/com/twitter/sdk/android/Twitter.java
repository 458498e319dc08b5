// Stand-in for Twitter Kit (com.twitter.sdk.android.Twitter): no sign-in service here, so no one is ever signed in.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

public class Twitter {
    private final TwitterAuthConfig authConfig;

    public Twitter(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    /**
     * Signs out; with no session kept there is nothing to clear.
     */
    public static void logOut() {
    }
}
