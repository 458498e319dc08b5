package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Outgoing display command with an eagerly created payload; DataInfo.type is the payload's own
 * field, separate from the inherited envelope type.
 */
public class ServerShotAndAimSend extends ServerMsgPackageBase {

    public String token;
    public DataInfo data = new DataInfo();

    public class DataInfo {
        public int showShooting;//是否显示开枪;
        public int showAim;//是否显示瞄准镜;
        public int type;//类型：2-显示瞄准镜和准星;1-显示准星和枪;4-隐藏瞄准镜5-隐身6-障碍7-死亡
    }
}
