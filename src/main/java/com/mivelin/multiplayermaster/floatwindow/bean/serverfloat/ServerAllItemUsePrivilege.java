package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Incoming message extending the shared envelope; its data stays null until filled in.
 */
public class ServerAllItemUsePrivilege extends ServerMsgPackageBase {
    public DataInfo data;

    public class DataInfo {
        public int isAllow;//是否允许使用所有道具输入1，1为允许添加，0为不允许
    }
}
