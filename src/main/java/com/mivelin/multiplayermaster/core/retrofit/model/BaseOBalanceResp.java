/*
 * Gson fills the three fields from the reply. getMsg reads the field parsed from the message key,
 * so the accessor name and the JSON key differ.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

/**
 * Coin balance reply: code 200 on success, data the balance (JSON "code", "data", "message").
 */
public class BaseOBalanceResp {
    private int code;
    /**
     * 0 when the key is absent.
     */
    private int data;
    private String message;

    public int getCode() {
        return code;
    }

    public int getData() {
        return data;
    }

    public String getMsg() {
        return message;
    }
}
