/*
 * Gson fills the coupon balance reply; code is public and can also be read directly, while the
 * other two are read only through getters.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

/**
 * Coupon balance reply: code 200 on success, data the balance.
 */
public class BaseOStempBalanceResp {
    public int code;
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
