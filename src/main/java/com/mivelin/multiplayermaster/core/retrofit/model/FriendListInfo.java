/*
 * Holds a code, a message and a list of UserInfo entries, each with one user's profile, online
 * state, VIP level and current GameInfo. UserInfo is a static nested class, so it can be created
 * without a FriendListInfo. Both classes override toString with summaries that leave some fields
 * out.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

import com.google.gson.annotations.Expose;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendListInfo {


    private String msg;
    private int code;
    /**
     * data starts as an empty ArrayList, so getData() can be iterated on a fresh object;
     * setData(null) still puts null back, and toString handles that case.
     */
    private List<UserInfo> data = new ArrayList<UserInfo>();

    public int getCode() {
        return code;
    }

    public List<UserInfo> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int value) {
        code = value;
    }

    public void setData(List<UserInfo> list) {
        data = list;
    }

    public void setMsg(String message) {
        msg = message;
    }

    /**
     * Prints the list size instead of its entries. For msg "ok", code 0 and two users the result
     * is FriendListInfo{msg='ok', code=0, data=2}, and a null list prints data=null.
     */
    public String toString() {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("FriendListInfo{msg='").append(msg).append('\'').append(", code=").append(code).append(", data=");
        String dataText;
        if (data == null)
            dataText = "null";
        else
            dataText = (new StringBuilder()).append(data.size()).append("").toString();
        return stringbuilder.append(dataText).append('}').toString();
    }

    public static class UserInfo {

        private String lastLoginTime;
        private String avatarUrl;
        private int sex;
        private String onlineNickName;
        private long userId;
        private String status;
        private String onlineStatus;
        private long _version_;
        /**
         * vipLevel is public and also has a getter and setter, so it can be changed either way; it
         * defaults to 0.
         */
        public int vipLevel = 0;

        @Expose
        private GameInfo game;

        public UserInfo() {
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public GameInfo getGame() {
            return game;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public String getOnlineNickName() {
            return onlineNickName;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public int getSex() {
            return sex;
        }

        public String getStatus() {
            return status;
        }

        public long getUserId() {
            return userId;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public long get_version_() {
            return _version_;
        }

        public void setAvatarUrl(String url) {
            avatarUrl = url;
        }

        public void setGame(GameInfo gameInfo) {
            game = gameInfo;
        }

        public void setLastLoginTime(String time) {
            lastLoginTime = time;
        }

        public void setOnlineNickName(String nickName) {
            onlineNickName = nickName;
        }

        public void setOnlineStatus(String statusText) {
            onlineStatus = statusText;
        }

        public void setSex(int value) {
            sex = value;
        }

        public void setStatus(String statusText) {
            status = statusText;
        }

        public void setUserId(long id) {
            userId = id;
        }

        public void setVipLevel(int level) {
            vipLevel = level;
        }

        public void set_version_(long version) {
            _version_ = version;
        }

        /**
         * Leaves out status, vipLevel and game, so two users that differ only in those fields
         * print the same text.
         */
        public String toString() {
            return (new StringBuilder()).append("UserInfo{lastLoginTime='").append(lastLoginTime).append('\'').append(", avatarUrl='").append(avatarUrl).append('\'').append(", sex=").append(sex).append(", onlineNickName='").append(onlineNickName).append('\'').append(", userId=").append(userId).append(", _version_=").append(_version_).append(", onlineStatus='").append(onlineStatus).append('\'').append('}').toString();
        }
    }
}
