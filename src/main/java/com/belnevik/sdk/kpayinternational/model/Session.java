/*
 * Holds an id, secret, expiry and token from the public constructor; only the token has a getter.
 */
package com.belnevik.sdk.kpayinternational.model;

public class Session {

    String id;
    String token;

    String secret;

    long expireTime;

    private Session () {}

    /**
     * Note the argument order: id, secret, expireTime, then token.
     */
    public Session(String id, String secret, long expireTime, String token) {
        this.id = id;
        this.secret = secret;
        this.expireTime = expireTime;
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
