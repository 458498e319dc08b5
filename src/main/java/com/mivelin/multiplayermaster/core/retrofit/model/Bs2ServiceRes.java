/*
 * Pairs a result code with a bs2token string; both start at 0 and "", so the getters return
 * non-null values unless given null.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

public class Bs2ServiceRes {

    private int code = 0;
    private String bs2token = "";

    public String getBs2token() {
        return bs2token;
    }

    public int getCode() {
        return code;
    }

    public void setBs2token(String token) {
        bs2token = token;
    }

    public void setCode(int value) {
        code = value;
    }

}
