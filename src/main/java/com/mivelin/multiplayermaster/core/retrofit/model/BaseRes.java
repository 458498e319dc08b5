/*
 * Gson or any caller can set the two public fields; only code has a getter, and msg is read as a
 * field.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

/**
 * The common part of a resource-service reply: its code, 200 on success, and its message.
 */
public class BaseRes {
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }
}
