/*
 * Adds items with their enchantments to inventories through InventoryBridge, and routes item and
 * inventory-clear messages by client id. onStart registers message handlers with
 * FloatWatchManager; ItemsMsgHandler feeds incoming ItemsMsg to handleItemsMsg. An incoming
 * message whose clientId equals GameState.sessionId is acted on here; any other message is wrapped
 * as a from-host message and sent on. The from-host handlers act only when the wrapped clientId
 * matches this session, and they are registered only when McLauncher.isAtLeast120() is false.
 * Lists are processed through Observable.from, whose per-item Action1 calls back into addItem or
 * applyItemToClient.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.jni.InventoryBridge;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.StringUtils;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;

public class ItemManager implements LifecycleListener {
    private static final ItemManager INSTANCE = new ItemManager();

    /**
     * Targets the message's own clientId, whereas addItemToClient ignores that field and uses its
     * argument; both pass id, count, damage, customName and getEnchants() through unchanged.
     */
    public static void addItem(ItemMsg itemMsg) {
        InventoryBridge.addInventoryWithEnchants(itemMsg.clientId, itemMsg.id, itemMsg.count, itemMsg.damage, itemMsg.customName, itemMsg.getEnchants());
    }

    public static void addItemToClient(ItemMsg itemMsg, String clientId) {
        InventoryBridge.addInventoryWithEnchants(clientId, itemMsg.id, itemMsg.count, itemMsg.damage, itemMsg.customName, itemMsg.getEnchants());
    }

    // Items addressed to this client are added here; the rest are passed on as host messages.
    static void handleItemsMsg(ItemsMsg itemsMsg) {
        // On a match, every item is added for sessionId, whatever clientId each ItemMsg carries.
        if (StringUtils.equalsNullSafe(itemsMsg.clientId, GameState.sessionId)) {
            ItemManager.addItemsToClient(itemsMsg.itemMsgs, GameState.sessionId);
        } else {
            FloatWatchManager.getInstance().send(new ItemsMsgFromHost(itemsMsg));
        }
    }

    static void handleItemsMsgFromHost(ItemsMsgFromHost itemsMsgFromHost) {
        // Unlike the direct path, addItems targets each ItemMsg's own clientId rather than the
        // wrapper's.
        if (StringUtils.equalsNullSafe(itemsMsgFromHost.itemMsg.clientId, GameState.sessionId)) {
            addItems(itemsMsgFromHost.itemMsg.itemMsgs);
        }
    }

    static void handleItemsRemoveMsg(ItemsRemoveMsg itemsRemoveMsg) {
        if (StringUtils.equalsNullSafe(itemsRemoveMsg.clientId, GameState.sessionId)) {
            // When true, the session's inventory is cleared directly; when false,
            // sendInventoryRemove runs, and if isAtLeast120() is still false there it reaches its
            // local clearInventory branch.
            if (McLauncher.isAtLeast120()) {
                InventoryBridge.clearInventory(GameState.sessionId);
            } else {
                sendInventoryRemove();
            }
        } else {
            FloatWatchManager.getInstance().send(new ItemsRemoveMsgFromHost(itemsRemoveMsg));
        }
    }

    static void handleItemsRemoveMsgFromHost(ItemsRemoveMsgFromHost itemsRemoveMsgFromHost) {
        if (StringUtils.equalsNullSafe(itemsRemoveMsgFromHost.itemsRemoveMsg.clientId, GameState.sessionId)) {
            // If isAtLeast120() is true, this sends a RemoveMsg instead of clearing locally.
            sendInventoryRemove();
        }
    }

    /**
     * Swaps the argument order so ClientItemAdder can call it with its captured clientId first.
     */
    static void applyItemToClient(String clientId, ItemMsg itemMsg) {
        addItemToClient(itemMsg, clientId);
    }

    /**
     * A null or empty list does nothing. For three items, three InventoryBridge calls run in order
     * before subscribe returns; if the second throws, ItemAddErrorPrinter prints it and the third
     * is skipped.
     */
    public static void addItems(List<ItemMsg> list) {
        if (list != null && !list.isEmpty()) {
            Observable.from(list).subscribe(ItemAdder.getInstance(), ItemAddErrorPrinter.getInstance());
        }
    }

    public static void addItemsToClient(List<ItemMsg> list, String clientId) {
        if (list != null && !list.isEmpty()) {
            Observable.from(list).subscribe(ClientItemAdder.of(clientId), ClientItemErrorPrinter.getInstance());
        }
    }

    /**
     * Only sends; the single item goes into a new one-element ItemsMsg and nothing is added
     * locally.
     */
    public static void sendItem(ItemMsg itemMsg, String clientId) {
        List<ItemMsg> list = new ArrayList<>();
        list.add(itemMsg);
        FloatWatchManager.getInstance().send(new ItemsMsg(clientId, list));
    }

    public static ItemManager getInstance() {
        return INSTANCE;
    }

    public static void sendInventoryRemove() {
        // When true, the clear is requested by a RemoveMsg for this session flagged "Inventory"
        // instead of being done directly.
        if (McLauncher.isAtLeast120()) {
            RemoveMsg removeMsg = new RemoveMsg();
            removeMsg.clientId = GameState.sessionId;
            removeMsg.removeFlag = "Inventory";
            FloatWatchManager.getInstance().send(removeMsg);
            return;
        }
        InventoryBridge.clearInventory("");
    }

    @Override
    public void onStart() {
        if (GameState.isIdle()) {
            FloatWatchManager.getInstance().registerHandler(ItemsMsg.class, ItemsMsgHandler.getInstance());
            FloatWatchManager.getInstance().registerHandler(ItemsRemoveMsg.class, ItemsRemoveFromClientHandler.getInstance());
        }
        // This registration ignores isIdle(), so the from-host handlers depend only on
        // isAtLeast120().
        if (!McLauncher.isAtLeast120()) {
            FloatWatchManager.getInstance().registerHandler(ItemsMsgFromHost.class, ItemsFromHostHandler.getInstance());
            FloatWatchManager.getInstance().registerHandler(ItemsRemoveMsgFromHost.class, ItemsRemoveFromHostHandler.getInstance());
        }
    }

    @Override
    public void onStop() {
        // isIdle() is read again here, not remembered from onStart.
        if (GameState.isIdle()) {
            FloatWatchManager.getInstance().removeHandler(ItemsMsg.class);
            FloatWatchManager.getInstance().removeHandler(ItemsRemoveMsg.class);
        }
        // These two removals run unconditionally, whichever branch onStart took.
        FloatWatchManager.getInstance().removeHandler(ItemsMsgFromHost.class);
        FloatWatchManager.getInstance().removeHandler(ItemsRemoveMsgFromHost.class);
    }
}
