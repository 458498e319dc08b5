/*
 * Gson fills one login reply, and the getters only return parsed values. The server list is nested
 * as GameServersEntity items, each an address and a port.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

import java.util.List;

/**
 * Login reply of the online service: code 200 on success, the user id, the game-server token and
 * the chat token, whether the account is activated (1), and the game servers (gates) to use.
 */
public class LoginOnlineResponse {
    private int code;
    /**
     * Declared as an int, so a user id beyond the int range would not parse.
     */
    private int uid;
    private String token;
    private String imtoken;
    /**
     * An int, not a boolean: 1 means activated, and a missing key gives 0.
     */
    private int activate;
    /**
     * Null when absent, so check it before iterating.
     */
    private List<GameServersEntity> gameServers;

    public int getCode() {
        return code;
    }

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getImtoken() {
        return imtoken;
    }

    public int getActivate() {
        return activate;
    }

    public List<GameServersEntity> getGameServers() {
        return gameServers;
    }

    public static class GameServersEntity {
        private String ip;
        /**
         * 0 when the key is absent.
         */
        private int port;

        public String getIp() {
            return ip;
        }

        public int getPort() {
            return port;
        }
    }
}
