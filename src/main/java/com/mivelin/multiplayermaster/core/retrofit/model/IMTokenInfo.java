/*
 * Gson maps the reply onto three nested classes, so reaching the token takes getResult, then
 * getPushToken, then getToken. Each step returns null if the JSON lacks that level, so check code
 * first and then each level in turn.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

/**
 * Chat token reply: code 200 on success, result.pushToken.token the token to connect with.
 */
public class IMTokenInfo {
    private int code;
    private Result result;

    public int getCode() {
        return code;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private PushToken pushToken;

        public PushToken getPushToken() {
            return pushToken;
        }
    }

    public static class PushToken {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
