package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import c.c.b_2;

import com.mivelin.multiplayermaster.core.model.assassin.McArmor;

/**
 * Stateless singleton action that forwards armor updates to AssassinRoleMgr.onArmorUpdate.
 */
final class McArmorAction implements b_2 {
    private static final McArmorAction instance = new McArmorAction();

    private McArmorAction(){

    }

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        AssassinRoleMgr.onArmorUpdate((McArmor) object);
    }
}
