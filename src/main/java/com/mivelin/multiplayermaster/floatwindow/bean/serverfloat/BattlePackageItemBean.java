/*
 * Holds one purchasable item of a battle package: ids, name, count, description, icon and price.
 * It has plain getters and setters that apply no checks, so any value, including null strings and
 * negative numbers, is stored as given.
 */
package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * One package (bag) item of the battle server's shop, as listed in the float window. isSelect is
 * local selection state only.
 */
public class BattlePackageItemBean {
    private int id;
    private int prosId;
    private String name;
    private int count;
    private String description;
    private String icon;
    private int realHebiPrice;
    /**
     * Selection state for the list only. It is false for every new bean until setSelect is called,
     * and it is not part of the item's own data.
     */
    private boolean isSelect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProsId() {
        return prosId;
    }

    public void setProsId(int prosId) {
        this.prosId = prosId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getRealHebiPrice() {
        return realHebiPrice;
    }

    public void setRealHebiPrice(int realHebiPrice) {
        this.realHebiPrice = realHebiPrice;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
