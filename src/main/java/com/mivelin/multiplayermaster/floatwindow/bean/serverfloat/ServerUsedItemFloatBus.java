package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

/**
 * Holds one BattlePackageItemBean by reference, given at construction; the getter returns that
 * object and the setter swaps it, so callers share the same item.
 */
public class ServerUsedItemFloatBus {

    private BattlePackageItemBean battlePackageItemBean;

    public ServerUsedItemFloatBus(BattlePackageItemBean battlePackageItemBean){
        this.battlePackageItemBean=battlePackageItemBean;
    }

    public BattlePackageItemBean getBattlePackageItemBean() {
        return battlePackageItemBean;
    }

    public void setBattlePackageItemBean(BattlePackageItemBean battlePackageItemBean) {
        this.battlePackageItemBean = battlePackageItemBean;
    }
}
