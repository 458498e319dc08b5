/*
 * Holds the bought 4D skins list; no code here assigns its fields, which only getters expose.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import java.util.List;

/**
 * The user's bought 4D skins reply: code 200 on success, data the skins.
 */
public class PackageFourDRsp extends BaseRsp {
    /**
     * No code here sets it, so it stays null unless filled from outside.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One bought skin: id, name, icon, item URL, an md5 string, discount, guide price,
     * realHebiPrice and buy status, each exposed only by a getter.
     */
    public static class DataBean {
        private int id;
        private String name;
        private String icon;
        private String itemUrl;
        private String md5;
        private int discount;
        private int guidePrice;
        private int realHebiPrice;
        private int buyStatus;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getItemUrl() {
            return itemUrl;
        }

        public String getMd5() {
            return md5;
        }

        public int getDiscount() {
            return discount;
        }

        public int getGuidePrice() {
            return guidePrice;
        }

        public int getRealHebiPrice() {
            return realHebiPrice;
        }

        public int getBuyStatus() {
            return buyStatus;
        }
    }
}
