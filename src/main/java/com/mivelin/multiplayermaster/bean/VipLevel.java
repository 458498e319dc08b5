/*
 * Holds one VIP level's data and its on-screen layout. The data covers id, title, a double price
 * and an integer cost, level, count, URL and enabled/hidden flags. The layout covers an avatar
 * URL, hint text, image resource, offset, x/y position and highlighted, expired and locked flags.
 * Accessors only store and return fields, and a few pairs use different names for the same field,
 * such as setExpireText with getHint, setImageRes with getIconRes and setExpired with
 * isNextLevelHint.
 */
package com.mivelin.multiplayermaster.bean;

public class VipLevel {
    private int id;
    private double price;
    private String title;

    public int getId() {
        return id;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }
    private boolean enabled;
    private int level;
    private String url;
    /**
     * hidden starts false explicitly; the other boolean flags also start false as default Java
     * field values.
     */
    private boolean hidden = false;
    private int count;
    private int cost;

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public String getUrl() {
        return url;
    }

    public boolean isHidden() {
        return hidden;
    }

    // The members below are the ones the screens read and write.
    private String avatarUrl;
    private String hint;
    private int imageRes;
    private double offset;
    private int x;
    private int y;
    private boolean highlighted;
    private boolean expired;
    private boolean locked;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getHint() {
        return hint;
    }

    /**
     * Stores into hint, so this text comes back through getHint.
     */
    public void setExpireText(String hint) {
        this.hint = hint;
    }

    /**
     * Returns imageRes, the value given to setImageRes.
     */
    public int getIconRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public double getOffset() {
        return offset;
    }

    /**
     * setProgress and setOffset both write offset; whichever runs last decides getOffset.
     */
    public void setProgress(double offset) {
        this.offset = offset;
    }

    /**
     * Same value as getLevel; both read the level field written by setLevel.
     */
    public int getVipLevel() {
        return level;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Returns the expired flag set by setExpired; no separate field backs this name.
     */
    public boolean isNextLevelHint() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setOffset(double offset) {
        this.offset = offset;
    }
}
