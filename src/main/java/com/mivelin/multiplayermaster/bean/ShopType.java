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

    // The members below are the ones the screens read and write.
    private String name;
    private String scope;
    private Integer scopeId;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setScopeId(Integer scopeId) {
        this.scopeId = scopeId;
    }

    public void setScopeValue(Integer scopeId) {
        this.scopeId = scopeId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
