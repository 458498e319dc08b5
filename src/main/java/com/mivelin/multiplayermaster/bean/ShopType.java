package com.mivelin.multiplayermaster.bean;

public class ShopType {
    private int id;
    /**
     * Leaves id at 0, the strings null and enabled false until the setters run.
     */
    public ShopType(){};
    public ShopType(int id, String title, String desc, boolean enabled) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.enabled = enabled;
    }

    private String title;
    private boolean enabled;
    private String desc;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
