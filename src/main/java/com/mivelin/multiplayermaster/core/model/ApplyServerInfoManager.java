/*
 * Holds one shared, mutable record of a server application: name, token, host and port, player
 * limit, several int flags, contact text and a growing list of file names. getInstance builds the
 * record lazily with "" in every text field and -1 in every int field, so those values mean "not
 * yet set". release drops the shared record, and the next getInstance starts again from the
 * defaults, while code still holding the old object keeps its values.
 */
package com.mivelin.multiplayermaster.core.model;

import java.util.ArrayList;
import java.util.List;

public class ApplyServerInfoManager {
    /**
     * Null until the first getInstance, and null again after release or after
     * setOurInstance(null).
     */
    private static ApplyServerInfoManager ourInstance = null;
    private String name;
    private String token;
    private String snapshots;
    private String host;
    private int port;
    private int maxPlayer;
    private String gameVer;
    private String description;
    private String tagIds;
    private String onlineTime;
    private int platform;
    private int authType;
    private int oneKeyJoin;
    private int showIpPort;
    private int autoActive;
    private String author;
    private String contract;
    private String qq;
    private List<String> file;

    private ApplyServerInfoManager() {
        name = "";
        token = "";
        snapshots = "";
        host = "";
        // Int fields start at -1 and text fields at "", so a reader can tell an untouched field
        // from one that was filled in.
        port = -1;
        maxPlayer = -1;
        gameVer = "";
        description = "";
        tagIds = "";
        onlineTime = "";
        platform = -1;
        authType = -1;
        oneKeyJoin = -1;
        showIpPort = -1;
        autoActive = -1;
        author = "";
        contract = "";
        qq = "";
        // Starts empty, and saveFileName appends to it.
        file=new ArrayList<>();
    }

    /**
     * Creates the record on first use. Later calls return that same object until release or
     * setOurInstance replaces the static reference.
     */
    public static ApplyServerInfoManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new ApplyServerInfoManager();
        }
        return ourInstance;
    }

    /**
     * Unlike getInstance, this returns null instead of creating a record when none exists.
     */
    public static ApplyServerInfoManager getOurInstance() {
        return ourInstance;
    }

    /**
     * Replaces the shared record outright. Passing null makes the next getInstance build a fresh
     * record with default values.
     */
    public static void setOurInstance(ApplyServerInfoManager ourInstance) {
        ApplyServerInfoManager.ourInstance = ourInstance;
    }

    public int getAuthType() {
        return authType;
    }

    public String getAuthor() {
        return author;
    }

    public int getAutoActive() {
        return autoActive;
    }

    public String getContract() {
        return contract;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the live list, not a copy, so anything the caller adds or removes changes this
     * record.
     */
    public List<String> getFileList() {
        return file;
    }

    public String getGameVer() {
        return gameVer;
    }

    public String getHost() {
        return host;
    }

    public int getMaxPlayer() {
        return maxPlayer;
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

    public int getPlatform() {
        return platform;
    }

    public int getPort() {
        return port;
    }

    public String getQq() {
        return qq;
    }

    public int getShowIpPort() {
        return showIpPort;
    }

    public String getSnapshots() {
        return snapshots;
    }

    public String getTagIds() {
        return tagIds;
    }

    public String getToken() {
        return token;
    }

    /**
     * Clears only the static reference. This object's fields and file list stay as they were for
     * any code still holding it.
     */
    public void release(){
        ourInstance=null;
    }

    /**
     * Appends without checking for duplicates, so the same name can appear more than once.
     */
    public void saveFileName(String fileName){
        file.add(fileName);
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAutoActive(int autoActive) {
        this.autoActive = autoActive;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGameVer(String gameVer) {
        this.gameVer = gameVer;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMaxPlayer(int maxPlayer) {
        this.maxPlayer = maxPlayer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOneKeyJoin(int oneKeyJoin) {
        this.oneKeyJoin = oneKeyJoin;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setShowIpPort(int showIpPort) {
        this.showIpPort = showIpPort;
    }

    public void setSnapshots(String snapshots) {
        this.snapshots = snapshots;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
