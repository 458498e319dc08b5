package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

/**
 * Response wrapping a single DataBean in a private data field, reached through getData and
 * setData.
 */
public class GetUserVipInfo extends BaseRsp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Plain holder for expiry day count, expiry date string, expired flag and level. Its fields
     * are public and also have getters and setters, so both reach the same value.
     */
    public static class DataBean {
        public int expireDay;
        public String vipExpireDate;
        public boolean vipIsExpire;
        public int vipLevel;

        public int getExpireDay() {
            return expireDay;
        }

        public void setExpireDay(int expireDay) {
            this.expireDay = expireDay;
        }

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
