/*
 * Holds one skin shop item: id, name, price, type, icon and download URLs, local path, level,
 * in-use flag, status, count, stock and quantity. SkinShopAdapter reads status and inUse to pick a
 * row's button, level as the shown price, iconUrl for the picture, downloadUrl for the preview,
 * and quantity to detect chest items. The setters after the existing comment write into these same
 * fields under other names, so both names of a pair always return the same value.
 */
package com.mivelin.multiplayermaster.bean;

public class SkinItem {
    private int id;
    private String name;
    private float price;
    private int type;
    private String iconUrl;
    private String localPath;
    private int level;
    private boolean inUse;
    private String downloadUrl;
    /**
     * The adapter treats 1 as owned and 0 as not bought, both in its filter and in its row states.
     */
    private int status;
    private int count;
    private int stock;
    private int quantity;


    public int getId() {
        return id;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInUse(boolean inUse) {
        this.inUse = inUse;
    }

    public String getName() {
        return name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public int getStock() {
        return stock;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getStatus() {
        return status;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isInUse() {
        return inUse;
    }

    // The members below are the ones the screens read and write. The 4D list fills them under
    // the server's names; each joins the field above that the grid and a skin's detail read.
    private int coupon;
    private float discount;
    private int guidePrice;
    private String md5;
    private int usingCoupon;

    /**
     * Writes status: setBuyStatus(1) makes getStatus return 1, so setFilter("1") keeps this item.
     */
    public void setBuyStatus(int buyStatus) {
        this.status = buyStatus;
    }

    /**
     * Reads quantity, which both setCategory and setQuantity write. onIconClick compares it with
     * MARKET_CHEST.
     */
    public int getProductType() {
        return quantity;
    }

    public void setCategory(int category) {
        this.quantity = category;
    }

    /**
     * Reads coupon, the same field setCoupon writes.
     */
    public int getStampPrice() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setGuidePrice(int guidePrice) {
        this.guidePrice = guidePrice;
    }

    public void setIcon(String icon) {
        this.iconUrl = icon;
    }

    /**
     * Writes downloadUrl, whose last path segment names the file the adapter downloads and
     * previews.
     */
    public void setItemUrl(String itemUrl) {
        this.downloadUrl = itemUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Returns level, the value the adapter shows as the price and setRealHebiPrice writes.
     */
    public int getCoinPrice() {
        return level;
    }

    public void setRealHebiPrice(int realHebiPrice) {
        this.level = realHebiPrice;
    }

    /**
     * Same field as setInUse; true together with status 1 shows the Using button in the adapter.
     */
    public void setUsing(boolean using) {
        this.inUse = using;
    }

    /**
     * Reads usingCoupon, the same field setUsingCoupon writes.
     */
    public int getUseCoupon() {
        return usingCoupon;
    }

    public void setUsingCoupon(int usingCoupon) {
        this.usingCoupon = usingCoupon;
    }
}
