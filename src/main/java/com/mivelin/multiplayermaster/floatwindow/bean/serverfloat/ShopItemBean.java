package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopItemRsp;

import java.util.List;

/**
 * Mutable shop item record: ID, name, description, icon, prices, scope as both a string and a list
 * of ShopItemRsp scope entries, and a selection flag. Every field is private, with a plain getter
 * and setter and no validation.
 */
public class ShopItemBean {
    /**
     * A boxed Integer, so it can be null and getCd may return null; unboxing that into an int
     * throws NullPointerException.
     */
    private Integer cd;
    private String description;
    private int guidePrice;
    private String icon;
    private int id;
    private String name;
    private int prosId;
    private int realHebiPrice;
    private String scope;
    /**
     * The scope list is stored and returned by reference, not copied, so callers share it.
     */
    private List<ShopItemRsp.DataBean.ScopeListBean> scopeBeenList;
    /**
     * Selection flag, false until setSelect is called; the accessor pair uses the boolean isSelect
     * and setSelect naming.
     */
    private boolean isSelect;

    public Integer getCd() {
        return cd;
    }

    public String getDescription() {
        return description;
    }

    public int getGuidePrice() {
        return guidePrice;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getProsId() {
        return prosId;
    }

    public int getRealHebiPrice() {
        return realHebiPrice;
    }

    public String getScope() {
        return scope;
    }

    public List<ShopItemRsp.DataBean.ScopeListBean> getScopeBeenList() {
        return scopeBeenList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCd(Integer cd) {
        this.cd = cd;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGuidePrice(int guidePrice) {
        this.guidePrice = guidePrice;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProsId(int prosId) {
        this.prosId = prosId;
    }

    public void setRealHebiPrice(int realHebiPrice) {
        this.realHebiPrice = realHebiPrice;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setScopeBeenList(List<ShopItemRsp.DataBean.ScopeListBean> scopeBeenList) {
        this.scopeBeenList = scopeBeenList;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
