/*
 * Has the same shape as the coin payment reply but serves coupons: Gson sets code, data and
 * message, and code is also readable as a public field.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

/**
 * Coupon payment reply: code 200 on success; data the server's message, null when there is none.
 */
public class BaseOStempConsumeResp {
    public int code;
    private String data;
    private String message;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return message;
    }
}
