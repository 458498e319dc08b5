package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Outgoing shooting or aiming command: a token plus a payload with float pitch and yaw angles and
 * an action code.
 */
public class ServerMsgShotSend extends ServerMsgPackageBase {
    public String token;
    public DataInfo data = new DataInfo();

    public class DataInfo {
        public float pitch;
        public float yaw;
        public int action;//1-开枪; 0-停止开枪; 2-设置角色角度; 3-开启红点;4-关闭红点5-隐身6-失明
    }
}
