/*
 * Holds one VIP privilege: id, name, level, icon URL and count/min/max/total numbers, plus local
 * resource ids for its unlocked, locked and detail icons and its description, a key and a text
 * color. Every field is a primitive or a String, so standard Java serialization handles it without
 * extra code. Several getters give screen-facing names to fields set under other names:
 * getLockedIcon reads grayIconRes, getIntroduceRes reads descriptionRes, getIntroduceImageRes
 * reads detailIconRes and getType reads key.
 */
package com.mivelin.multiplayermaster.bean;

import java.io.Serializable;

public class VipPower implements Serializable {
    private int level;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    private int id;

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getMax() {
        return max;
    }

    public int getTotal() {
        return total;
    }

    /**
     * count, min, max and total are plain ints that start at 0; nothing here checks that they are
     * ordered.
     */
    private int count,min,max,total;
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }
    public int getLevel() {
        return level;
    }

    // The members below are the ones the screens read and write.
    private int iconRes;
    private int grayIconRes;
    private int descriptionRes;
    private int detailIconRes;
    private String key;
    private int textColor;

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Same value as getIconRes.
     */
    public int getUnlockedIcon() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getLockedIcon() {
        return grayIconRes;
    }

    public void setGrayIconRes(int grayIconRes) {
        this.grayIconRes = grayIconRes;
    }

    public int getIntroduceRes() {
        return descriptionRes;
    }

    public void setDescriptionRes(int descriptionRes) {
        this.descriptionRes = descriptionRes;
    }

    public int getIntroduceImageRes() {
        return detailIconRes;
    }

    public void setDetailIconRes(int detailIconRes) {
        this.detailIconRes = detailIconRes;
    }

    public String getType() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Title and name share the name field, so setTitle and setName overwrite each other and
     * getTitle equals getName.
     */
    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public int getTextColor() {
        return textColor;
    }
}
