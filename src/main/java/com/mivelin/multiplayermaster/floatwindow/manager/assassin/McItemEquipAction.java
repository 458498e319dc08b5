package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import c.c.b_2;

import com.mivelin.multiplayermaster.core.model.assassin.McItem;

/**
 * Stateless singleton action that forwards item-equip events to AssassinRoleMgr.onItemEquip.
 */
final class McItemEquipAction implements b_2 {
    private static final McItemEquipAction instance = new McItemEquipAction();

    private McItemEquipAction() {
    }

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        AssassinRoleMgr.onItemEquip((McItem) object);
    }
}
