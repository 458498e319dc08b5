/*
 * Describes a plugin: id, name, download URL, author, checksum, version, size, rank, state and an
 * installed flag, defaulting to 0, null or false. Every field has a setter. Only id, name, URL,
 * rank, state and installed have getters, so md5, version, size and author can't be read back
 * through this class.
 */
package com.mivelin.multiplayermaster.bean;

public class PluginInfo {

    private int id;
    private String name;
    private String url;
    private String author;
    private String md5;
    private int version;
    private int size;
    private int rank;
    private int state;
    private boolean installed;

    public boolean isInstalled() {
        return installed;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getName() {
        return name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
