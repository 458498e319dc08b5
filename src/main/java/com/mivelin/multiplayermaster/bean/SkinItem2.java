package com.mivelin.multiplayermaster.bean;

/**
 * token has no setter here, so a new instance returns null from getToken.
 */
public class SkinItem2{
    private String token;

    public String getToken() {
        return token;
    }

    private boolean active = false;

    /** The skin file's path, as the skin list names the token. */
    public String getPath() {
        return token;
    }
}
