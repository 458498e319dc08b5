/*
 * Holds one shop package for the screens: its ids (packageId, propsId, itemId), name, description,
 * price, stock, tag, image URL and the server's scope list, plus a per-item count, icon and scope.
 * Several getters use names that differ from their setters: getNum reads what setCount stored,
 * getIconUrl reads the icon field rather than imageUrl, and getType reads the scope string. Every
 * value is returned as stored; nothing is computed.
 */
package com.mivelin.multiplayermaster.bean;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopPackageRsp;

import java.util.List;

public class PackageItem {
    private String description;
    private List<ShopPackageRsp.DataBean.ItemBean.ScopeListBean> scopeList;
    private String name;
    private int packageId;
    private int price;
    private int stock;
    private String imageUrl;
    private String tag;

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getScopeList.
     */
    public void setScopeList(List<ShopPackageRsp.DataBean.ItemBean.ScopeListBean> scopeListBeans) {
        this.scopeList = scopeListBeans;
    }

    public String getName() {
        return name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<ShopPackageRsp.DataBean.ItemBean.ScopeListBean> getScopeList() {
        return scopeList;
    }

    public String getTag() {
        return tag;
    }

    public int getStock() {
        return stock;
    }

    // The members below are the ones the screens read and write.
    private int propsId;
    private int itemId;
    private int count;
    private String icon;
    private String scope;

    public int getPropsId() {
        return propsId;
    }

    public void setPropsId(int propsId) {
        this.propsId = propsId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    /**
     * Returns the count field; a package built without setCount reports 0.
     */
    public int getNum() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Reads icon, not imageUrl, so setImageUrl does not change what this returns.
     */
    public String getIconUrl() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }
}
