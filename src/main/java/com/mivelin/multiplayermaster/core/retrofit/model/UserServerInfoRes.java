/*
 * Holds a code, an auth value and a list of ServerEntity records, each describing one server's
 * host and port, game version, owner, tags, snapshots and listing settings. ServerEntity is static
 * and Serializable, so instances can be stored or passed on their own. Most fields start at 0 or
 * "", so their getters return non-null values unless a setter is given null.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

import java.io.Serializable;
import java.util.List;

public class UserServerInfoRes {
    private int code = 0;
    private int auth = 0;
    /**
     * servers is explicitly null, unlike the other defaults, so getServers() must be null-checked
     * before iterating.
     */
    private List<ServerEntity> servers = null;

    public int getAuth() {
        return auth;
    }

    public int getCode() {
        return code;
    }

    public List<ServerEntity> getServers() {
        return servers;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setServers(List<ServerEntity> servers) {
        this.servers = servers;
    }

    /**
     * Every field is a primitive, a String or an array of these, so Java serialization can write
     * the whole object.
     */
    public static class ServerEntity implements Serializable {

        private int id = 0;
        private int boxId = 0;
        private String name = "";
        private float score = 0;
        private int maxPlayerCnt = 0;
        private String host = "";
        /**
         * No setter checks ranges; a port outside 0–65535 or a negative id is stored exactly as
         * passed.
         */
        private int port = 0;
        private String gameVer = "";
        private String onlineTime = "";
        private String qq = "";
        private int authType = 0;
        /**
         * oneKeyJoin, showIpPort and autoActive are ints rather than booleans, and this class
         * defines no valid values for them.
         */
        private int oneKeyJoin = 0;
        private int showIpPort = 0;
        private int autoActive = 0;
        private String author = "";
        private String contract = "";
        /**
         * snapshots and tagIds have no initializer and stay null until set, unlike the String
         * fields around them, so callers must null-check before reading their length.
         */
        private String[] snapshots;
        private int status = 0;
        private String description = "";
        private int [] tagIds;
        private String updateAt = "";

        public int getAuthType() {
            return authType;
        }

        public String getAuthor() {
            return author;
        }

        public int getAutoActive() {
            return autoActive;
        }

        public int getBoxId() {
            return boxId;
        }

        public String getContract() {
            return contract;
        }

        public String getDescription() {
            return description;
        }

        public String getGameVer() {
            return gameVer;
        }

        public String getHost() {
            return host;
        }

        public int getId() {
            return id;
        }

        public int getMaxPlayerCnt() {
            return maxPlayerCnt;
        }

        public String getName() {
            return name;
        }

        public int getOneKeyJoin() {
            return oneKeyJoin;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public int getPort() {
            return port;
        }

        public String getQq() {
            return qq;
        }

        public float getScore() {
            return score;
        }

        public int getShowIpPort() {
            return showIpPort;
        }

        /**
         * Returns the stored array itself, so a caller's changes to it show up in this entity;
         * setSnapshots likewise keeps the caller's array without copying it.
         */
        public String[] getSnapshots() {
            return snapshots;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Shares the array the same way getSnapshots does: the int array is returned by reference,
         * and setTagIds stores it by reference.
         */
        public int[] getTagIds() {
            return tagIds;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public void setAuthType(int type) {
            authType = type;
        }

        public void setAuthor(String authorName) {
            author = authorName;
        }

        public void setAutoActive(int value) {
            autoActive = value;
        }

        public void setBoxId(int value) {
            this.boxId = value;
        }

        public void setContract(String contractText) {
            contract = contractText;
        }

        public void setDescription(String text) {
            description = text;
        }

        public void setGameVer(String version) {
            gameVer = version;
        }

        public void setHost(String hostName) {
            host = hostName;
        }

        public void setId(int value) {
            id = value;
        }

        public void setMaxPlayerCnt(int count) {
            maxPlayerCnt = count;
        }

        public void setName(String serverName) {
            name = serverName;
        }

        public void setOneKeyJoin(int value) {
            oneKeyJoin = value;
        }

        public void setOnlineTime(String time) {
            onlineTime = time;
        }

        public void setPort(int value) {
            port = value;
        }

        public void setQq(String value) {
            qq = value;
        }

        public void setScore(float value) {
            score = value;
        }

        public void setShowIpPort(int value) {
            showIpPort = value;
        }

        public void setSnapshots(String[] images) {
            snapshots = images;
        }

        public void setStatus(int value) {
            status = value;
        }

        public void setTagIds(int[] ids) {
            tagIds = ids;
        }

        public void setUpdateAt(String time) {
            updateAt = time;
        }
    }
}
