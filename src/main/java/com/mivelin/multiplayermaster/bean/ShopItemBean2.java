/*
 * Holds one shop or battle-package item for the list and the buy dialog. Many accessors share one
 * field under different names, so the last setter called on a field decides what every reader of
 * it sees. For example, setIcon, setSubtitle and setImageUrl all write imageUrl, which getIconUrl
 * and getImageUrl both return. Likewise, setIsUseingCoupon and setStock both write stock, which
 * getBuyState, getIsUseingCoupon and getDiscount read back. When filling an item, set each shared
 * field once, or call its setters in the order whose last value should show.
 */
package com.mivelin.multiplayermaster.bean;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopItemRsp;

import java.util.List;

public class ShopItemBean2 {
    private int sort;
    private String description;
    private List<ShopItemRsp.DataBean.ScopeListBean> scopeList;
    private String name;
    private int itemId;
    private int price;
    private Integer discount;//折扣
    private int maxBuy;
    /**
     * stock also carries the coupon and buy-state flag: setIsUseingCoupon overwrites it, and
     * getBuyState, getIsUseingCoupon and getDiscount all read it.
     */
    private int stock, limit;
    private String imageUrl;
    private String tag;
    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScopeList(List<ShopItemRsp.DataBean.ScopeListBean> scopeListBeans) {
        this.scopeList = scopeListBeans;
    }

    public int getPrice() {
        return price;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getDescription() {
        return description;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getLimit() {
        return limit;
    }

    public void setMaxBuy(int maxBuy) {
        this.maxBuy = maxBuy;
    }

    public List<ShopItemRsp.DataBean.ScopeListBean> getScopeList() {
        return scopeList;
    }

    public int getStock() {
        return stock;
    }

    public int getMaxBuy() {
        return maxBuy;
    }

    public String getTag() {
        return tag;
    }

    // The members below are the ones the screens read and write. The shop list and the
    // battle packages fill them under their own names; each joins the field above that the
    // list and the buy dialog read.
    private int id;
    private Integer cd;
    private int coupon;
    private int guidePrice;
    private String scope;
    private int score;
    private int totalSold;

    public int getId() {
        return id;
    }

    /**
     * Reads score, so it always equals getScore and changes with setScore.
     */
    public int getGoodsId() {
        return score;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCd(Integer cd) {
        this.cd = cd;
    }

    public int getCoupon() {
        return coupon;
    }

    /**
     * getCoupon, getStampPrice and getStempPrice all return coupon, which setCoupon and setRating
     * both write.
     */
    public int getStampPrice() {
        return coupon;
    }

    public int getStempPrice() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public void setGuidePrice(int guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getIconUrl() {
        return imageUrl;
    }

    public void setIcon(String icon) {
        this.imageUrl = icon;
    }

    public int getIsUseingCoupon() {
        return stock;
    }

    public int getBuyState() {
        return stock;
    }

    public void setIsUseingCoupon(int isUseingCoupon) {
        this.stock = isUseingCoupon;
    }

    /**
     * Same value as getPrice; setRealHebiPrice and setPrice both write price.
     */
    public int getCoinPrice() {
        return price;
    }

    public void setRealHebiPrice(int realHebiPrice) {
        this.price = realHebiPrice;
    }

    public String getScopeType() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * Rank and item id share itemId: after setRank(3), getItemId() also returns 3.
     */
    public int getRank() {
        return itemId;
    }

    public void setRank(int rank) {
        this.itemId = rank;
    }

    public void setRating(int rating) {
        this.coupon = rating;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Writes imageUrl, replacing any image set by setImageUrl or setIcon, and is itself replaced
     * by either of them if it runs later.
     */
    public void setSubtitle(String subtitle) {
        this.imageUrl = subtitle;
    }

    /**
     * Writes scope, so getScopeType afterwards returns this URL string unless setScope runs later.
     */
    public void setThumbnailUrl(String thumbnailUrl) {
        this.scope = thumbnailUrl;
    }

    /**
     * Title and name share the name field, so setTitle and setName overwrite each other.
     */
    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public void setTotalSold(int totalSold) {
        this.totalSold = totalSold;
    }

    /** Whether stamps pay for the item (the isUseingCoupon that setStock keeps for a package). */
    public int getDiscount() {
        return stock;
    }
}
