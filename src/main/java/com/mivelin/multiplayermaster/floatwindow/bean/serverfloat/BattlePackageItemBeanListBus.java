/*
 * Carries a package item list plus a flag for updating at once; the list lives in this object's
 * own ArrayList, which is never reassigned, only cleared and refilled.
 */
package com.mivelin.multiplayermaster.floatwindow.bean.serverfloat;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户刷新背包道具列表
 */
public class BattlePackageItemBeanListBus {
    private boolean updateNow=false;
    private List<BattlePackageItemBean> battleGamePackageList=new ArrayList<>();
    public BattlePackageItemBeanListBus(List<BattlePackageItemBean> list,boolean updateNow){
        // Copies the elements, so later changes to the caller's list do not show here; a null list
        // makes addAll throw NullPointerException.
        battleGamePackageList.clear();
        battleGamePackageList.addAll(list);
        this.updateNow=updateNow;
    }

    public List<BattlePackageItemBean> getBattleGamePackageList() {
        // Returns the live internal list, so caller edits change this object.
        return battleGamePackageList;
    }

    public boolean isUpdateNow() {
        return updateNow;
    }

    public void setBattleGamePackageList(List<BattlePackageItemBean> list) {
        // Passing the list returned by the getter leaves it empty, because clear runs before
        // addAll reads it.
        battleGamePackageList.clear();
        battleGamePackageList.addAll(list);
    }

    public void setUpdateNow(boolean updateNow) {
        this.updateNow = updateNow;
    }
}
