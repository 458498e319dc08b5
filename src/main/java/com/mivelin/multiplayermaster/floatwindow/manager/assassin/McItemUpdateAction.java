/*
 * One shared, stateless Rx action. It casts each emitted value to McItem and routes it to
 * AssassinRoleMgr.applyWeapon, so non-McItem values fail the cast with ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.model.assassin.McItem;

final class McItemUpdateAction implements Action1 {
    private static final McItemUpdateAction instance = new McItemUpdateAction();

    private McItemUpdateAction(){}

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        AssassinRoleMgr.applyWeapon((McItem) object);
    }
}
