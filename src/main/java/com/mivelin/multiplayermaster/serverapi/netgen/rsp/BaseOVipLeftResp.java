/*
 * Response carrying a list of VIP records, each with an expiry date string, an expired flag and a
 * level, reached only through getters and setters.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import java.util.List;

public class BaseOVipLeftResp extends BaseRsp {

    /**
     * data : [{"vipExpireDate":"2019-05-05","vipIsExpire":true,"vipLevel":1}]
     */

    private List<DataBean> data;

    /**
     * Returns the stored list itself rather than a copy, or null when nothing was set, so changes
     * to it show up in this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * vipExpireDate : 2019-05-05
         * vipIsExpire : true
         * vipLevel : 1
         */

        private String vipExpireDate;
        private boolean vipIsExpire;
        private int vipLevel;

        public String getVipExpireDate() {
            return vipExpireDate;
        }

        public void setVipExpireDate(String vipExpireDate) {
            this.vipExpireDate = vipExpireDate;
        }

        public boolean isVipIsExpire() {
            return vipIsExpire;
        }

        public void setVipIsExpire(boolean vipIsExpire) {
            this.vipIsExpire = vipIsExpire;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }
    }
}
