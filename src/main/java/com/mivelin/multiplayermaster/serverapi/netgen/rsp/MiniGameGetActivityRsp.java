/*
 * Response wrapping one ActivityInfoBean, which in turn carries its own msg, code and a DataBean
 * with privilege flag, count and expiry time string. Each level adds a toString that builds a
 * readable dump by calling the next level's toString, so printing the outer response walks the
 * whole tree.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

public class MiniGameGetActivityRsp extends BaseRsp{
    private ActivityInfoBean activityInfo;

    public ActivityInfoBean getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(ActivityInfoBean activityInfo) {
        this.activityInfo = activityInfo;
    }

    /**
     * Calls activityInfo.toString() directly, so this throws NullPointerException when
     * activityInfo has not been set.
     */
    @Override
    public String toString() {
        return "MiniGameGetActivityRsp{" +
            "activityInfo=" + activityInfo.toString() +
            '}';
    }

    /**
     * Nested result with its own msg and code, separate from any status fields BaseRsp may hold on
     * the outer response.
     */
    public static class ActivityInfoBean {
        private String msg;
        private DataBean data;
        private int code;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * Calls data.toString() directly, so it throws NullPointerException when data is null. msg
         * is concatenated instead, so a null msg prints as "null".
         */
        @Override
        public String toString() {
            return "ActivityInfoBean{" +
                "msg='" + msg + '\'' +
                ", data=" + data.toString() +
                ", code=" + code +
                '}';
        }

        /**
         * Innermost values: privilege flag, int count and expireTime kept as a raw string.
         */
        public static class DataBean {
            private boolean privilege;
            private int count;
            private String expireTime;

            public String getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            public boolean isPrivilege() {
                return privilege;
            }

            public void setPrivilege(boolean privilege) {
                this.privilege = privilege;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            @Override
            public String toString() {
                return "DataBean{" +
                    "privilege=" + privilege +
                    ", count=" + count +
                    ", expireTime='" + expireTime + '\'' +
                    '}';
            }
        }
    }
}
