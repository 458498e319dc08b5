/*
 * Gson parses the order reply into these fields; data keeps the order id as a string, exactly as
 * it was sent.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

/**
 * Order creation reply: code 200 on success, data the new order id.
 */
public class BaseOPayItemResp {
    private int code;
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
