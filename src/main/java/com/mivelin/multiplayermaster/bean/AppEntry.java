/*
 * Serializable entry holding a title, subtitle, description, path, count, icon and URL. These
 * start as empty strings, 0 and null. Every field can be set, but only the URL and subtitle can be
 * read back through this class.
 */
package com.mivelin.multiplayermaster.bean;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppEntry implements Serializable {
    private String title = "";
    private String subtitle = "";
    private String description = "";
    private String path = "";
    private int count = 0;
    private Drawable icon = null;
    private String url = "";

    public String getUrl() {
        return url;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
