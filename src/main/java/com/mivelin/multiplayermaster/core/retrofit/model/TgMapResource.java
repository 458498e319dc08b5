/*
 * Holds a code, a message and a ResultBean whose ApiOnlineResources list has one
 * ApiOnlineResourcesBean per downloadable map resource. Data is reached outer object, then result,
 * then list, then bean, and each level can be null, so callers must check at every step. The
 * ProGuard Keep annotations on the outer class keep it and its members under their declared names.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class TgMapResource {


    /**
     * result has no default, so getResult() returns null until setResult is called or the field is
     * mapped.
     */
    private ResultBean result;
    private int code;
    private String msg;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class ResultBean {
        /**
         * The capitalized name must match its JSON key exactly under name-based mapping. There is
         * a getter but no setter, so other code can only read the list; it stays null unless
         * filled field by field.
         */
        private List<ApiOnlineResourcesBean> ApiOnlineResources;

        public List<ApiOnlineResourcesBean> getApiOnlineResources() {
            return ApiOnlineResources;
        }

        public static class ApiOnlineResourcesBean {

            /**
             * buyed is typed as Object, so any value type fits; callers must check the runtime
             * type, for example with instanceof Boolean, before they use it.
             */
            private Object buyed;
            private String description;
            private int difficulty;
            /**
             * discount is a String here and vipDiscount is an int, while MapDownloadDetail keeps
             * them as float and double; moving values between the two classes needs parsing or
             * conversion.
             */
            private String discount;
            private int downloadCount;
            private String fileMd5;
            private String fileUrl;
            private boolean hasVipDiscount;
            private int hebiPrice;
            private String icon;
            private int id;
            private boolean isDownloaded;
            private String name;
            /**
             * realHebiPrice sits beside hebiPrice and vipPrice, and no method here relates them;
             * callers choose which price applies.
             */
            private int realHebiPrice;
            private int recommend;
            private int vipDiscount;
            private int vipOnly;
            private int vipPrice;

            public Object getBuyed() {
                return buyed;
            }

            public void setBuyed(Object buyed) {
                this.buyed = buyed;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getDifficulty() {
                return difficulty;
            }

            public void setDifficulty(int difficulty) {
                this.difficulty = difficulty;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public int getDownloadCount() {
                return downloadCount;
            }

            public void setDownloadCount(int downloadCount) {
                this.downloadCount = downloadCount;
            }

            public String getFileMd5() {
                return fileMd5;
            }

            public void setFileMd5(String fileMd5) {
                this.fileMd5 = fileMd5;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            /**
             * Boolean getters use the is prefix, so bean tools see the properties hasVipDiscount
             * and isDownloaded through isHasVipDiscount() and isIsDownloaded().
             */
            public boolean isHasVipDiscount() {
                return hasVipDiscount;
            }

            public void setHasVipDiscount(boolean hasVipDiscount) {
                this.hasVipDiscount = hasVipDiscount;
            }

            public int getHebiPrice() {
                return hebiPrice;
            }

            public void setHebiPrice(int hebiPrice) {
                this.hebiPrice = hebiPrice;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public boolean isIsDownloaded() {
                return isDownloaded;
            }

            public void setIsDownloaded(boolean isDownloaded) {
                this.isDownloaded = isDownloaded;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getRealHebiPrice() {
                return realHebiPrice;
            }

            public void setRealHebiPrice(int realHebiPrice) {
                this.realHebiPrice = realHebiPrice;
            }

            public int getRecommend() {
                return recommend;
            }

            public void setRecommend(int recommend) {
                this.recommend = recommend;
            }

            public int getVipDiscount() {
                return vipDiscount;
            }

            public void setVipDiscount(int vipDiscount) {
                this.vipDiscount = vipDiscount;
            }

            public int getVipOnly() {
                return vipOnly;
            }

            public void setVipOnly(int vipOnly) {
                this.vipOnly = vipOnly;
            }

            public int getVipPrice() {
                return vipPrice;
            }

            public void setVipPrice(int vipPrice) {
                this.vipPrice = vipPrice;
            }
        }
    }
}
