/*
 * Response that points the client to a gate server through gateIp and gatePort, together with the
 * user's uid and a token. Its comment marks host and port as unused. toString includes every
 * field, the token too.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.rsp;

public class ChangeServerGateRsp extends BaseRsp {
    /**
     * host : （目前无用）
     * port : 0（目前无用）
     * gateIp : 127.0.0.1（表示闸服的地址）
     * gatePort : 12540（表示闸服的端口）
     * uid : 1234（用户的uid）
     * token : 发token
     */

    public String host;
    public int port;
    public String gateIp;
    public int gatePort;
    public int uid;
    public String token;

    @Override
    public String toString() {
        return "ChangeServerGateRsp{" +
                "host='" + host + '\'' +
                ", port=" + port +
                ", gateIp='" + gateIp + '\'' +
                ", gatePort=" + gatePort +
                ", uid=" + uid +
                ", token='" + token + '\'' +
                '}';
    }
}
