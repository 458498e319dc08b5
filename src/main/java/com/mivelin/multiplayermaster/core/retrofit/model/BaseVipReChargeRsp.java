/*
 * Holds a message and a list of DataBean entries on top of the fields inherited from BaseRsp. Each
 * entry carries prices, a discount, VIP level and type, store listing strings and an expiry time.
 * Callers read getData() and then each entry's getters. Every value is plain mutable state set
 * through setters or field mapping, and nothing here validates or derives values.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;

import java.util.List;

public class BaseVipReChargeRsp extends BaseRsp {

    private String message;
    /**
     * There is no initializer, so getData() returns null, not an empty list, until data is set;
     * callers must null-check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * DataBean is a non-static inner class, so creating one with new needs an enclosing
     * BaseVipReChargeRsp instance, and each entry keeps a reference to that instance.
     */
    public class DataBean {

        private String description;
        private int category;
        private int id;
        private String icon;
        private String name;
        /**
         * hebiPrice and guidePrice are whole numbers while discount is a float; no method here
         * combines them, so any price arithmetic happens in callers.
         */
        private int hebiPrice;
        private float discount;
        private int vipLevel;
        private int vipType;
        /**
         * expireTime is a long that stays 0 when never set; this class does not fix its unit.
         */
        private long expireTime;
        private int recommend;
        private String googleStatus;
        private String googleId;
        /**
         * The google fields are all Strings, so googlePrice is kept as text, unlike the int
         * hebiPrice; comparing the two needs parsing first.
         */
        private String googlePrice;
        private String googleName;
        private int feeType;
        private int bonusType;
        private int guidePrice;

        public String getDescription() {
            return description;
        }

        public int getCategory() {
            return category;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getHebiPrice() {
            return hebiPrice;
        }

        public int getVipType() {
            return vipType;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        public void setVipType(int vipType) {
            this.vipType = vipType;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setHebiPrice(int hebiPrice) {
            this.hebiPrice = hebiPrice;
        }

        public float getDiscount() {
            return discount;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public String getGoogleStatus() {
            return googleStatus;
        }

        public void setGoogleStatus(String googleStatus) {
            this.googleStatus = googleStatus;
        }

        public String getGoogleId() {
            return googleId;
        }

        public void setGoogleId(String googleId) {
            this.googleId = googleId;
        }

        public String getGooglePrice() {
            return googlePrice;
        }

        public void setGooglePrice(String googlePrice) {
            this.googlePrice = googlePrice;
        }

        public String getGoogleName() {
            return googleName;
        }

        public void setGoogleName(String googleName) {
            this.googleName = googleName;
        }

        public int getFeeType() {
            return feeType;
        }

        public void setFeeType(int feeType) {
            this.feeType = feeType;
        }

        public int getBonusType() {
            return bonusType;
        }

        public void setBonusType(int bonusType) {
            this.bonusType = bonusType;
        }

        public int getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(int guidePrice) {
            this.guidePrice = guidePrice;
        }
    }


}
