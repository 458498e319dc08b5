package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.jni.InventoryBridge;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.common.StringUtil;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;

import java.util.List;

/**
 * Routes armor messages. It applies those addressed to this session and passes the others on
 * wrapped as FromHost messages.
 */
public class ArmorMsgHandler implements LifecycleListener {
    private static final ArmorMsgHandler INSTANCE = new ArmorMsgHandler();

    /**
     * Targets the clientId stored in the message.
     */
    public static void sendArmor(ArmorMsg armorMsg) {
        InventoryBridge.addArmorWithEnchants(armorMsg.clientId, armorMsg.slot, armorMsg.id,
                armorMsg.damage, armorMsg.customName, armorMsg.color, armorMsg.getEnchants());
    }

    /**
     * Ignores armorMsg.clientId and targets the given clientId instead.
     */
    public static void sendArmorToClient(ArmorMsg armorMsg, String clientId) {
        InventoryBridge.addArmorWithEnchants(clientId, armorMsg.slot, armorMsg.id,
                armorMsg.damage, armorMsg.customName, armorMsg.color, armorMsg.getEnchants());
    }

    // Applied here when addressed to this client, otherwise forwarded from the host
    static void sendArmorsMsg(ArmorsMsg armorsMsg) {
        if (StringUtil.isEqual(armorsMsg.clientId, GameState.sessionId)) {
            sendArmors(armorsMsg.mArmorMsgs);
        } else {
            FloatWatchManager.getInstance().send(new ArmorsMsgFromHost(armorsMsg));
        }
    }

    /**
     * A message from the host is applied only when it is for this session. It is never passed on
     * again.
     */
    static void sendArmorsFromHostMsg(ArmorsMsgFromHost fromHost) {
        if (StringUtil.isEqual(fromHost.armorsMsg.clientId, GameState.sessionId)) {
            sendArmors(fromHost.armorsMsg.mArmorMsgs);
        }
    }

    /**
     * Same routing as sendArmorsMsg, applied to armor removal.
     */
    static void removeArmorsMsg(ArmorsRemoveMsg removeMsg) {
        if (StringUtil.isEqual(removeMsg.clientId, GameState.sessionId)) {
            removeArmors();
        } else {
            FloatWatchManager.getInstance().send(new ArmorsRemoveMsgFromHost(removeMsg));
        }
    }

    static void removeArmorsFromHostMsg(ArmorsRemoveMsgFromHost fromHost) {
        if (StringUtil.isEqual(fromHost.armorsRemoveMsg.clientId, GameState.sessionId)) {
            removeArmors();
        }
    }

    /**
     * A null or empty list does nothing.
     */
    public static void sendArmors(List<ArmorMsg> armorMsgs) {
        if (armorMsgs != null && !armorMsgs.isEmpty()) {
            rx.Observable.from(armorMsgs).subscribe(ArmorMsgHandler2.getInstance(), ThrowablePrinter.getInstance());
        }
    }

    /**
     * A null or empty list does nothing. Otherwise clientId is handed to ArmorMsgWithNameHandler
     * for every piece.
     */
    public static void sendArmorsToClient(List<ArmorMsg> armorMsgs, String clientId) {
        if (armorMsgs != null && !armorMsgs.isEmpty()) {
            rx.Observable.from(armorMsgs).subscribe(ArmorMsgWithNameHandler.of(clientId), ThrowablePrinter.getInstance());
        }
    }

    public static void removeArmors() {
        // When McLauncher.isAtLeast120() holds, removal goes out through FloatWatchManager as a
        // RemoveMsg flagged "Armor" for this session. Otherwise InventoryBridge is called
        // directly.
        if(McLauncher.isAtLeast120()){
            RemoveMsg removeMsg = new RemoveMsg();
            removeMsg.clientId = GameState.sessionId;
            removeMsg.removeFlag = "Armor";
            FloatWatchManager.getInstance().send(removeMsg);
        }else {
            InventoryBridge.removeAllArmors("");
        }
    }

    @Override
    public void onStart() {
        // Direct armor and removal messages are registered only when idle. FromHost messages are
        // always registered.
        if (GameState.isIdle()) {
            FloatWatchManager.getInstance().registerHandler(ArmorsMsg.class, ArmorsMsgHandler.getInstance());
            FloatWatchManager.getInstance().registerHandler(ArmorsRemoveMsg.class, ArmorsRemoveMsgHandler.getInstance());
        }
        FloatWatchManager.getInstance().registerHandler(ArmorsMsgFromHost.class, ArmorsMsgFromHostHandler.getInstance());
        FloatWatchManager.getInstance().registerHandler(ArmorsRemoveMsgFromHost.class, ArmorsRemoveMsgFromHostHandler.getInstance());
    }

    @Override
    public void onStop() {
        // These conditions must mirror onStart so that every registration is undone.
        if (GameState.isIdle()) {
            FloatWatchManager.getInstance().removeHandler(ArmorsMsg.class);
            FloatWatchManager.getInstance().removeHandler(ArmorsRemoveMsg.class);
        }
        FloatWatchManager.getInstance().removeHandler(ArmorsMsgFromHost.class);
        FloatWatchManager.getInstance().removeHandler(ArmorsRemoveMsgFromHost.class);
    }
}
