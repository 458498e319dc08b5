package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Message toggling the barrier circle, with startNarrow paired with the OPEN (1) and CLOSE (0)
 * constants declared alongside.
 */
public class ServerBattleStartNarrow extends ServerMsgPackageBase {
    public static final int OPEN=1;//开始障碍圈
    public static final int CLOSE=0;//关闭障碍圈
    public DataInfo data;

    public class DataInfo{
        public int startNarrow;
    }
}
