/*
 * Response carrying a list of DataBean entries, each pairing a game mode with a privilege flag,
 * numeric price and discount, and store product fields held as strings. The list sits in a private
 * field reached through getData and setData.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import java.io.Serializable;
import java.util.List;

public class MiniGamePrivilegeRsp extends BaseRsp {


    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements Serializable so entries can be passed through Java serialization. All fields are
     * primitives or Strings, which serialize as well.
     */
    public static class DataBean implements Serializable {
        private int gameMode;
        private boolean privilege;
        /**
         * discount and price are doubles, while the googlePrice counterpart is kept as a string.
         */
        private double discount;
        private String googleId;
        private String googleName;
        private String googlePrice;
        private String googleStatus;
        private String id;
        private double price;

        public double getDiscount() {
            return discount;
        }

        public int getGameMode() {
            return gameMode;
        }

        public String getGoogleId() {
            return googleId;
        }

        public String getGoogleName() {
            return googleName;
        }

        public String getGooglePrice() {
            return googlePrice;
        }

        public String getGoogleStatus() {
            return googleStatus;
        }

        public String getId() {
            return id;
        }

        public double getPrice() {
            return price;
        }

        public boolean isPrivilege() {
            return privilege;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public void setGameMode(int gameMode) {
            this.gameMode = gameMode;
        }

        public void setGoogleId(String googleId) {
            this.googleId = googleId;
        }

        public void setGoogleName(String googleName) {
            this.googleName = googleName;
        }

        public void setGooglePrice(String googlePrice) {
            this.googlePrice = googlePrice;
        }

        public void setGoogleStatus(String googleStatus) {
            this.googleStatus = googleStatus;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setPrivilege(boolean privilege) {
            this.privilege = privilege;
        }


    }
}
