/*
 * Queue status with the room's player count, the server ip and port of the started game, a
 * connected-player count, and finish and availability flags. toString prints every field, with ip
 * in quotes, for logging.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.push;

public class PlayerQueueInfo {
    public int  playerNum; // 房间中的人数
    public String ip;   // 游戏开启的服务器ip
    public int port; // 游戏开启的端口
    public boolean finish; // 是否结束
    public int headcount; // 连线人数
    public boolean available;

    @Override
    public String toString() {
        return "PlayerQueueInfo{" +
                "playerNum=" + playerNum +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", finish=" + finish +
                ", headcount=" + headcount +
                ", available=" + available +
                '}';
    }
}
