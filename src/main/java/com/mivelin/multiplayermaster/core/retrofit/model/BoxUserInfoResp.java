/*
 * Gson fills the reply from JSON, and the profile sits two levels down, so a reader calls
 * getResult and then getUserSimple. result is null whenever the reply lacks that key, as in a
 * reply with only code and msg.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

import com.mivelin.multiplayermaster.core.model.UserSimple;

/**
 * Account service reply carrying the user's profile: code 200 on success, msg the server's text,
 * result.userSimple the profile.
 */
public class BoxUserInfoResp {
    private int code;
    private String msg;
    private Result result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private UserSimple userSimple;

        public UserSimple getUserSimple() {
            return userSimple;
        }
    }
}
