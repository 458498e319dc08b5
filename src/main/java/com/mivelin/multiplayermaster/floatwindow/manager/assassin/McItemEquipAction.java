/*
 * One shared, stateless Rx action. It casts each emitted value to McItem and hands it to
 * AssassinRoleMgr.applyProp, so non-McItem values fail the cast with ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.model.assassin.McItem;

final class McItemEquipAction implements Action1 {
    private static final McItemEquipAction instance = new McItemEquipAction();

    private McItemEquipAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        AssassinRoleMgr.applyProp((McItem) object);
    }
}
