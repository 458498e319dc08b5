package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Incoming player status message; its payload has its own clientId, separate from the envelope's
 * inherited clientId, plus name, VIP level and player state.
 */
public class ServerMsgReceive extends ServerMsgPackageBase {

    public DataInfo data;

    public class DataInfo{
        public String clientId;
        public String playerName;
        public int vip;
        public int playerState;

        /**
         * Builds a debug string from the four payload fields; a null name prints as
         * playerName='null'.
         */
        @Override
        public String toString() {
            return "DataInfo{" +
                    "clientId='" + clientId + '\'' +
                    ", playerName='" + playerName + '\'' +
                    ", vip=" + vip +
                    ", playerState=" + playerState +
                    '}';
        }
    }
}
