/*
 * Holds the user's package entries: each has a props id, a count and a nested item with its name,
 * scope, description, icon and scope list. It is not Parcelable.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import java.util.List;

/**
 * The user's package (bought items) reply: code 200 on success, data the entries with their item
 * and count.
 */
public class ShopPackageRsp extends BaseRsp {
    /**
     * No code here assigns it; it stays null unless filled from outside.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One package entry: count is how many of the item identified by propsId are held.
     */
    public static class DataBean {
        private int propsId;
        private int count;
        private ItemBean item;

        public int getPropsId() {
            return propsId;
        }

        public int getCount() {
            return count;
        }

        public ItemBean getItem() {
            return item;
        }

        /**
         * Item details of an entry; scope is a String here, while the scopes in scopeList are
         * ints.
         */
        public static class ItemBean {
            private String name;
            private String scope;
            private String description;
            private String icon;
            private List<ScopeListBean> scopeList;

            public String getName() {
                return name;
            }

            public String getScope() {
                return scope;
            }

            public String getDescription() {
                return description;
            }

            public String getIcon() {
                return icon;
            }

            public List<ScopeListBean> getScopeList() {
                return scopeList;
            }

            /**
             * One scope of the item, as an int id with its display name.
             */
            public static class ScopeListBean {
                private int scope;
                private String name;

                public int getScope() {
                    return scope;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
