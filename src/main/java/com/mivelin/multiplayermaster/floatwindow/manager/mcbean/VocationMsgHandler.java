package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.jni.InventoryBridge;
import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;

public class VocationMsgHandler implements LifecycleListener {
    private static final VocationMsgHandler INSTANCE;

    public static VocationMsgHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void onStart() {
        BuffManager.getInstance().onStart();
    }

    @Override
    public void onStop() {
        BuffManager.getInstance().onStop();
    }

    /**
     * Order matters. Armor must be removed before the new set is sent, and the inventory cleared
     * before items are added, or the new ones would be wiped.
     */
    public void syncVocation(VocationMsg vocationMsg) {
        InventoryBridge.removeAllArmors(vocationMsg.clientID);
        ArmorMsgHandler.sendArmorsToClient(vocationMsg.armors, vocationMsg.clientID);
        InventoryBridge.clearInventory(vocationMsg.clientID);
        ItemManager.addItemsToClient(vocationMsg.inventory, vocationMsg.clientID);
        BuffManager.getInstance().resetBuffs(vocationMsg.buffs);
    }

    /**
     * Logs the client id, then applies armor, items and buffs in the same order as syncVocation.
     */
    public void syncVocationWithLog(VocationMsg vocationMsg) {
        com.orhanobut.logger.Logger.i("---xyq---VocationMsg:"+vocationMsg.clientID);
        InventoryBridge.removeAllArmors(vocationMsg.clientID);
        ArmorMsgHandler.sendArmorsToClient(vocationMsg.armors, vocationMsg.clientID);
        InventoryBridge.clearInventory(vocationMsg.clientID);
        ItemManager.addItemsToClient(vocationMsg.inventory, vocationMsg.clientID);
        BuffManager.getInstance().resetBuffs(vocationMsg.buffs);
    }

    static {
        // Created in the static initializer, so getInstance never returns null.
        INSTANCE = new VocationMsgHandler();
    }
}
