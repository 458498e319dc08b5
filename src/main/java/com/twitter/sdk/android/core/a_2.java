/*
 * Session subclass that fixes the user id to 0 for an OAuth2Token, plus a nested strategy that
 * converts these sessions to and from JSON with Gson.
 */
package com.twitter.sdk.android.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.twitter.sdk.android.core.internal.oauth.OAuth2Token;

/**
 * Session for app-only authentication with an {@link OAuth2Token}.
 */
public class a_2 extends l<OAuth2Token> {
    /**
     * The associated user ID is always 0.
     */
    /* package */ a_2(OAuth2Token authToken) {
        super(authToken, 0L);
    }

    /**
     * The Gson instance has c_2 registered as the type adapter for OAuth2Token, so token values
     * pass through it in both directions.
     */
    static class a_3 implements io.fabric.sdk.android.services.persistence.SerializationStrategy {

        private final Gson a;

        public a_3() {
            a = new GsonBuilder()
                    .registerTypeAdapter(OAuth2Token.class, new c_2())
                    .create();
        }

        /**
         * Null or empty input returns null without touching Gson; malformed JSON is reported
         * through Fabric.h() and also returns null.
         */
        public a_2 a(final String session) {
            if (!TextUtils.isEmpty(session)) {
                try {
                    return a.fromJson(session, a_2.class);
                } catch (Exception e) {
                    io.fabric.sdk.android.Fabric.h().a("Twitter",
                            "Failed to deserialize session " + e.getMessage());
                }
            }
            return null;
        }

        /**
         * A null session, a session whose d() token is null, and a Gson failure all yield the
         * empty string, so callers cannot tell these cases apart.
         */
        public String a(final a_2 session) {
            if (session != null && session.d() != null) {
                try {
                    return a.toJson(session);
                } catch (Exception e) {
                    io.fabric.sdk.android.Fabric.h().a("Twitter",
                            "Failed to serialize session " + e.getMessage());
                }
            }
            return "";
        }

        /**
         * The untyped interface methods delegate to the typed ones; this cast throws
         * ClassCastException for anything other than an a_2.
         */
        @Override
        public String a(Object session) {
            return a((a_2) session);
        }

        @Override
        public Object b(String session) {
            return a(session);
        }
    }
}
