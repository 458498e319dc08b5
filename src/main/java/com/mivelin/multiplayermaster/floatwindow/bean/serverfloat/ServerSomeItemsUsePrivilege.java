package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

import java.util.List;

/**
 * Message carrying per-item permissions as a list, one goods ID and isAllow flag per entry; the
 * list starts null.
 */
public class ServerSomeItemsUsePrivilege extends ServerMsgPackageBase {
    public List<DataInfo> data;

    public class DataInfo {
        public int isAllow;//是否允许使用此道具，1，可以使用，0，为不能使用
        public int goodsId;//道具ID

    }
}
