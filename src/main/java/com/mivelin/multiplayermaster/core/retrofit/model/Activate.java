/*
 * Gson fills both private fields from the reply's JSON; a missing code key leaves code at 0, which
 * never equals 200.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

/**
 * Account activation reply: code 200 on success, msg the server's text.
 */
public class Activate {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
