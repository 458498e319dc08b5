package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Pairs a package item bean with a float-item message in one object. There is no constructor, so
 * both getters return null until the matching setter is called, and each field is stored by
 * reference.
 */
public class ServerItemFloatMixBean {
    private BattlePackageItemBean battlePackageItemBean;
    private ServerMsgFloatItemBean serverMsgFloatItemBean;

    public BattlePackageItemBean getBattlePackageItemBean() {
        return battlePackageItemBean;
    }

    public ServerMsgFloatItemBean getServerMsgFloatItemBean() {
        return serverMsgFloatItemBean;
    }

    public void setBattlePackageItemBean(BattlePackageItemBean battlePackageItemBean) {
        this.battlePackageItemBean = battlePackageItemBean;
    }

    public void setServerMsgFloatItemBean(ServerMsgFloatItemBean serverMsgFloatItemBean) {
        this.serverMsgFloatItemBean = serverMsgFloatItemBean;
    }
}
