/*
 * Product record with rank, title, score, subtitle, description, price, rating, thumbnail URL,
 * discount, stock and total sold. Each has a getter, and all except totalSold have a setter. The
 * package setters below reuse some of these fields, so one object can carry either meaning, but
 * not both at once.
 */
package com.mivelin.multiplayermaster.bean;

public class ProductInfo {
    private int rank;
    private String title;
    private int score;
    private String subtitle;
    private String description;
    private int price;
    private int rating;
    private String thumbnailUrl;
    private int discount;
    private int stock;
    private int totalSold;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getRating() {
        return rating;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getDiscount() {
        return discount;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getStock() {
        return stock;
    }

    /**
     * No setter here writes totalSold, so through these accessors it stays 0.
     */
    public int getTotalSold() {
        return totalSold;
    }

    // The members below are the ones the screens read and write. The package lists keep the id,
    // the package id and the scope in rank, score and thumbnailUrl, which the buy reads.
    private int coupon;
    private String icon;
    private String name;
    private int packageCount;
    private int usingCoupon;

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Writes rank, so getRank returns the id afterwards and setRank and setId overwrite each
     * other. For example, setId(12) then setRank(3) leaves getRank at 3.
     */
    public void setId(int id) {
        this.rank = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageCount(int packageCount) {
        this.packageCount = packageCount;
    }

    /**
     * Writes score: after setPackageId(7), getScore returns 7.
     */
    public void setPackageId(int packageId) {
        this.score = packageId;
    }

    /**
     * Writes thumbnailUrl, so once this has been called getThumbnailUrl returns the scope string,
     * not an image address.
     */
    public void setScope(String scope) {
        this.thumbnailUrl = scope;
    }

    public void setUsingCoupon(int usingCoupon) {
        this.usingCoupon = usingCoupon;
    }
}
