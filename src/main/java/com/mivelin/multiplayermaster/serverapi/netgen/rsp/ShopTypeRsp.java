/*
 * Holds the shop's scope list, each scope a string id with its name.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

import java.util.List;

/**
 * The shop's types (scopes) reply: code 200 on success, data the scope ids with their names.
 */
public class ShopTypeRsp extends BaseRsp {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A String here, while ShopItemRsp.DataBean.ScopeListBean.scope is an int.
         */
        private String scope;
        private String name;

        public String getScope() {
            return scope;
        }

        public String getName() {
            return name;
        }
    }
}
