/*
 * Gson parses the search reply: code at the top, then data holding docs, the list of matching
 * users with id, avatar link and nickname.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

import java.util.List;

/**
 * Friend search reply: code 200 on success, data.docs the users found.
 */
public class SearchFriendInfo {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when data has no docs key.
         */
        private List<DocsBean> docs;

        public List<DocsBean> getDocs() {
            return docs;
        }

        public static class DocsBean {
            private long userId;
            private String avatarUrl;
            private String onlineNickName;

            public long getUserId() {
                return userId;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public String getOnlineNickName() {
                return onlineNickName;
            }

            /**
             * Leaves out avatarUrl, so a user 42 named Ann prints DocsBean{userId=42,
             * onlineNickName=Ann}.
             */
            @Override
            public String toString() {
                return "DocsBean{userId=" + userId + ", onlineNickName=" + onlineNickName + "}";
            }
        }
    }
}
