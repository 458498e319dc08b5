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

    // The members below are the ones the screens read and write. A type's name, its key (the
    // scope, or the 4D filter's "0"/"1") and its selection are desc, title and enabled above.
    private Integer scopeId;

    public String getName() {
        return desc;
    }

    public void setName(String name) {
        this.desc = name;
    }

    public String getType() {
        return title;
    }

    public void setScope(String scope) {
        this.title = scope;
    }

    public void setScopeId(Integer scopeId) {
        this.scopeId = scopeId;
    }

    public void setScopeValue(Integer scopeId) {
        this.scopeId = scopeId;
    }

    public boolean isSelected() {
        return enabled;
    }

    public void setSelected(boolean selected) {
        this.enabled = selected;
    }
}
