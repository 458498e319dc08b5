/*
 * Keeps the assassin-mode role of every player and equips the local player with the weapons, armor
 * and props of its own role. resetRoles, which acts only while GameState.isIdle() holds, rebuilds
 * roleByClientId from the current player list, stores it in DataCache and broadcasts it;
 * onResetRoles picks this device's entry by GameState.sessionId and hands it to applyRole, which
 * clears armor and inventory before equipping. register and unregister add and remove the message
 * handlers, the DataCache observer and the EventBus subscriber, so they are called as a pair.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.core.analytics.ConnectionUtils;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.model.assassin.AssassinRole;
import com.mivelin.multiplayermaster.core.model.assassin.McArmor;
import com.mivelin.multiplayermaster.core.model.assassin.McItem;
import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ArmorMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ArmorMsgHandler;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.skin.SkinManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

public class AssassinRoleMgr {

    private static AssassinRoleMgr instance = new AssassinRoleMgr();

    public static AssassinRoleMgr getInstance() {
        return instance;
    }

    @Keep
    @KeepClassMembers
    static class PlayerSetRoleMsg {
        String clientId;
        AssassinRole role;

        public PlayerSetRoleMsg(String clientId, AssassinRole role) {
            this.clientId = clientId;
            this.role = role;
        }
    }

    @Keep
    @KeepClassMembers
    static class ResetRoleMsg {
        AssassinRole role;

        public ResetRoleMsg(AssassinRole role) {
            this.role = role;
        }
    }

    @Keep
    @KeepClassMembers
    static class AllPlayerRoles {
        Map<String, AssassinRole> allPlayerRoles;

        AllPlayerRoles(Map<String, AssassinRole> allPlayerRoles) {
            this.allPlayerRoles = allPlayerRoles;
        }
    }

    @Keep
    @KeepClassMembers
    static class ResetRoleMsgV2 {
        Map<String, AssassinRole> roles;

        public ResetRoleMsgV2(Map<String, AssassinRole> roles) {
            this.roles = roles;
        }
    }

    /**
     * Role last applied or received for this device; null until one arrives, or when a received
     * map has no entry for this device.
     */
    private AssassinRole currentRole;
    /**
     * Client id to chosen role; filled from PlayerSetRoleMsg and pruned to the current player list
     * by resetRoles.
     */
    Map<String, AssassinRole> roleByClientId = new HashMap<>();

    // Clients send the armor through the message channel, otherwise it is equipped locally.
    static void applyArmor(McArmor armor) {
        ArmorMsg msg = new ArmorMsg(armor.slot, armor.id, armor.damage, armor.customName, armor.color, armor.enchants);
        // Stamping the local session id attributes the armor to this device's player whichever
        // path handles it.
        msg.clientId = GameState.sessionId;
        if (ConnectionUtils.isClient()) {
            FloatWatchManager.getInstance().send(msg);
        } else {
            ArmorMsgHandler.sendArmor(msg);
        }
    }

    static void applyWeapon(McItem item) {
        ItemMsg msg = new ItemMsg(item);
        // Same client-or-local split as applyArmor, but non-client devices add the item straight
        // through ItemManager.
        msg.clientId = GameState.sessionId;
        if (ConnectionUtils.isClient()) {
            FloatWatchManager.getInstance().send(msg);
        } else {
            ItemManager.addItem(msg);
        }
    }

    void onPlayerSetRole(PlayerSetRoleMsg msg) {
        // A repeat message for the same client overwrites its earlier role before the map is
        // saved.
        roleByClientId.put(msg.clientId, msg.role);
        DataCache.getInstance().save(roleByClientId);
        // Opening the default skin asset can fail; the exception is only printed and the recorded
        // role stays.
        try {
            SkinInfo info = new SkinInfo(AppContext.getApplication().getResources().getAssets()
                    .open("skin/assassin_default_skin.png"), GameState.sessionId);
            info.setSkinType("send_skin_data_type");
            info.setSendSkin(true);
            SkinManager.getInstance().setLocalSkin(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void onResetRoles(ResetRoleMsgV2 msg) {
        // With no entry for this device, get returns null and applyRole only clears armor and
        // inventory.
        applyRole(msg.roles.get(GameState.sessionId));
    }

    static void applyProp(McItem item) {
        ItemMsg msg = new ItemMsg(item);
        msg.clientId = GameState.sessionId;
        if (ConnectionUtils.isClient()) {
            FloatWatchManager.getInstance().send(msg);
        } else {
            ItemManager.addItem(msg);
        }
    }

    /**
     * Apply the role after resetting the inventory.
     */
    public void applyRole(AssassinRole role) {
        currentRole = role;

        // every time we reset player's inventory, here we cleans all the items.
        ArmorMsgHandler.removeArmors();
        ItemManager.sendInventoryRemove();

        if (role != null) {
            if (role.weapons != null) {
                // Each weapon, then each armor piece, then each prop is emitted in list order to
                // its singleton subscriber; null lists are skipped.
                rx.Observable.from(role.weapons).subscribe(McItemUpdateAction.getInstance());
            }

            if (role.armors != null) {
                rx.Observable.from(role.armors).subscribe(McArmorAction.getInstance());
            }

            if (role.props != null) {
                rx.Observable.from(role.props).subscribe(McItemEquipAction.getInstance());
            }
        }
    }

    public void register() {
        DataCache.getInstance().registerObserver(this, AllPlayerRoles.class);
        // The PlayerSetRoleMsg handler exists only if the game is idle when register runs; a later
        // state change does not add it.
        if (GameState.isIdle()) {
            FloatWatchManager.getInstance().registerHandler(PlayerSetRoleMsg.class, SetRoleMsgHandler.create(this));
        }
        FloatWatchManager.getInstance().registerHandler(ResetRoleMsgV2.class, ResetRoleMsgHandler.create(this));
        EventBusUtils.registerSubscriber(this);
    }

    public void assignRole(AssassinRole role) {
        applyRole(role);
        // Equips locally first, then announces the choice to receivers of PlayerSetRoleMsg.
        FloatWatchManager.getInstance().send(new PlayerSetRoleMsg(GameState.sessionId, role));
    }

    public void unregister() {
        DataCache.getInstance().unregisterObserver(this, AllPlayerRoles.class);
        FloatWatchManager.getInstance().removeHandler(PlayerSetRoleMsg.class);
        FloatWatchManager.getInstance().removeHandler(ResetRoleMsgV2.class);
        EventBusUtils.unregisterSubscriber(this);
    }

    public void resetRoles() {
        if (GameState.isIdle()) {
            Map<String, AssassinRole> newRoles = new HashMap<>();
            List<GamePlayerInfo> players = PlayerListManager.getInstance().getPlayers();

            // The first configured role is the default for players without a choice; with no
            // configured roles it stays null.
            AssassinRole defRole = null;
            List<AssassinRole> roles = AssassinConfigManager.getInstance().getRoles();
            if (roles != null && !roles.isEmpty()) {
                defRole = roles.get(0);
            }

            // Example: roleByClientId {A: r1, C: r2} with players A and B gives {A: r1, B:
            // default}; C, no longer listed, is dropped.
            for (GamePlayerInfo player : players) {
                if (roleByClientId.containsKey(player.getClientId())) {
                    newRoles.put(player.getClientId(), roleByClientId.get(player.getClientId()));
                } else {
                    newRoles.put(player.getClientId(), defRole);
                }
            }
            roleByClientId.clear();
            roleByClientId.putAll(newRoles);
            // The same map instance is cached here and then wrapped in ResetRoleMsgV2 for
            // broadcast.
            DataCache.getInstance().save(new AllPlayerRoles(roleByClientId));

            FloatWatchManager.getInstance().send(new ResetRoleMsgV2(roleByClientId));
            if (defRole != null) {
                FloatWatchManager.getInstance().send(new ResetRoleMsg(defRole));
            }
        }
    }

    public AssassinRole getCurrentRole() {
        return currentRole;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AllPlayerRoles roles) {
        // Takes this device's entry from the received map, null if absent; unlike applyRole it
        // equips nothing.
        currentRole = roles.allPlayerRoles.get(GameState.sessionId);
    }
}
