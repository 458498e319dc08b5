/*
 * Parsed by Gson from the friend service's JSON; the class has no setters, so only parsing fills
 * code and msg.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

/**
 * Friend service reply to an apply, accept, refuse or delete: code 200 on success, negative codes
 * for the refusals.
 */
public class BaseFriendResp {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
