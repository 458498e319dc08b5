/*
 * One shared, stateless Rx action. Each emitted value is cast to McArmor and passed to
 * AssassinRoleMgr.applyArmor, so a value of any other type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.model.assassin.McArmor;

final class McArmorAction implements Action1 {
    private static final McArmorAction instance = new McArmorAction();

    private McArmorAction(){

    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        AssassinRoleMgr.applyArmor((McArmor) object);
    }
}
