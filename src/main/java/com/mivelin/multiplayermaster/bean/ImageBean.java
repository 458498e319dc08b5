/*
 * A data holder for one gallery picture of a private server: its id and image URL.
 */
package com.mivelin.multiplayermaster.bean;

/**
 * One picture of a private server's gallery.
 */
public class ImageBean {
    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
