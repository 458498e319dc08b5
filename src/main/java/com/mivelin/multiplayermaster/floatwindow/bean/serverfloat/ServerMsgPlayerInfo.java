package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

import java.util.List;

/**
 * Message carrying a list of player member beans; the list is null until set and is stored, not
 * copied.
 */
public class ServerMsgPlayerInfo extends ServerMsgPackageBase {
    private List<ServerPlayerMemberBean> data;


    public List<ServerPlayerMemberBean> getData() {
        return data;
    }

    public void setData(List<ServerPlayerMemberBean> data) {
        this.data = data;
    }
}
