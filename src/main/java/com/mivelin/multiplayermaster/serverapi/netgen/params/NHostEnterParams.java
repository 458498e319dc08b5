/*
 * Fields a host sends when entering a game; by default the user is marked VIP-expired at level 0.
 */
package com.mivelin.multiplayermaster.serverapi.netgen.params;

public class NHostEnterParams {
    public int gameId;
    public String mpUserName = "";
    public String nickName = "";
    public String clientId = "";
    public int ups;
    public boolean vipIsExpire = true;
    public int vipLevel = 0;//0代表普通用户
}
