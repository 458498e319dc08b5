package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import c.c.b_2;

import com.mivelin.multiplayermaster.core.model.assassin.McItem;

/**
 * Stateless singleton action that forwards item updates to AssassinRoleMgr.onItemUpdate.
 */
final class McItemUpdateAction implements b_2 {
    private static final McItemUpdateAction instance = new McItemUpdateAction();

    private McItemUpdateAction(){}

    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        AssassinRoleMgr.onItemUpdate((McItem) object);
    }
}
