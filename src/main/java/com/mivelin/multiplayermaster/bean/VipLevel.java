package com.mivelin.multiplayermaster.bean;

/**
 * price is a double while cost is an int, and the class never converts between them.
 */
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
     * hidden starts false. The other flags and counters default to false or 0 until set.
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
}
