// Stand-in for Twitter Kit (com.twitter.sdk.android.Twitter, named a_2 where the code uses it): no sign-in service here, so no one is ever signed in.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

public class a_2 {
    private final TwitterAuthConfig authConfig;

    public a_2(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    /**
     * Signs out; with no session kept there is nothing to clear.
     */
    public static void e() {
    }
}
