/*
 * Controls the lifetime of the assassin mode: attachActivity stores the host activity and loads
 * kill sounds and config, activate starts the shared caches, registers the assassin feature
 * managers and message handlers and starts the scenes, and deactivate stops the scenes and undoes
 * the registrations. The active flag turns repeated activate or deactivate calls into no-ops. The
 * static handlers apply received armor, item and remove messages only while GameState.isIdle()
 * holds, and are synchronized on the class so they never run concurrently.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.app.Activity;

import com.mivelin.multiplayermaster.core.jni.InventoryBridge;
import com.mivelin.multiplayermaster.core.model.assassin.McArmor;
import com.mivelin.multiplayermaster.floatwindow.bean.SkinInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ArmorMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ArmorMsgHandler;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.RemoveMsg;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.VocationMsgHandler;
import com.mivelin.multiplayermaster.floatwindow.manager.skin.SkinManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation.KillSoundManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.io.IOException;

public class AssassinSessionMgr {

	/**
	 * True between a completed activate and the next deactivate; attachActivity resets it so the
	 * next activate runs full setup.
	 */
	private boolean active;
	private Activity activity;
	private AssassinScenes scenes;

	// Skins that name an asset file get their stream loaded from the app assets.
	static SkinInfo transformSkin(SkinInfo info) {
		try {
			// StringUtils.equals is null-safe, so a skin without a type passes through unchanged;
			// for the asset type the skin id is the asset path.
			if (org.apache.commons.lang3.StringUtils.equals(info.getSkinType(), "send_skin_assets_file_name_type")) {
				info.setSkinInputStream(AppContext.getApplication().getResources().getAssets()
						.open(info.getSkinId()));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Keeps the armor's own clientId, unlike AssassinRoleMgr.applyArmor, which stamps the local
	 * session id.
	 */
	static synchronized void onArmorUpdate(McArmor armor) {
		if (GameState.isIdle()) {
			ArmorMsg msg = new ArmorMsg(armor.slot, armor.id, armor.damage, armor.customName, armor.color,
					armor.enchants);
			msg.clientId = armor.clientId;
			ArmorMsgHandler.sendArmor(msg);
		}
	}

	static synchronized void onArmorMsg(ArmorMsg msg) {
		if (GameState.isIdle()) {
			ArmorMsgHandler.sendArmor(msg);
		}
	}

	static synchronized void onItemMsg(ItemMsg msg) {
		if (GameState.isIdle()) {
			ItemManager.addItem(msg);
		}
	}

	static synchronized void onRemoveMsg(RemoveMsg msg) {
		if (GameState.isIdle()) {
			// Only the "Inventory" and "Armor" flags act, each on the message's client; any other
			// flag is ignored.
			switch (msg.removeFlag) {
				case "Inventory":
					InventoryBridge.clearInventory(msg.clientId);
					break;
				case "Armor":
					InventoryBridge.removeAllArmors(msg.clientId);
					break;
				default:
					break;
			}
		}
	}

	public void releaseGame() {
		AssassinConfigManager.getInstance().onLoadComplete();
	}

	public void attachActivity(Activity activity) {
		this.activity = activity;
		// Runs before activate, which builds AssassinScenes from the stored activity.
		active = false;
		KillSoundManager.getInstance().load(this.activity);
		AssassinConfigManager.getInstance().load();
	}

	public void activate() {
		if (!active) {
			active = true;
			// DataCache starts before the feature managers, one of which (AssassinRoleMgr)
			// registers an observer with it; deactivate stops it last.
			DataCache.getInstance().onStart();
			VocationMsgHandler.getInstance().onStart();
			AssassinDisplayNicknameSetting.getInstance().register();
			RespawnManager.getInstance().register();
			AssassinGameStatsMgr.getInstance().register();
			AssassinStoreRecordMgr.getInstance().register();
			AssassinReadyTimer.getInstance().register();
			AssassinGameTimer.getInstance().register();
			AssassinMinimapMgr.getInstance().register();
			AssassinShowResult.getInstance().register();
			AssassinInventoryReset.getInstance().register();
			AssassinRoleMgr.getInstance().register();
			// The game's armor renderer stays off while the mode is active and is switched back on
			// in deactivate, both through the frame callback queue.
			AssassinBridge.postArmorRenderer(false);
			SkinManager.getInstance().onNext(
					AssassinSkinTransformer.getInstance());
			// If the default skin asset fails to open, the error is printed and activation
			// continues without it.
			try {
				SkinInfo skinInfo = new SkinInfo(AppContext.getApplication()
						.getResources().getAssets()
						.open("skin/assassin_default_skin.png"),
						GameState.sessionId);
				skinInfo.setSkinType("send_skin_data_type");
				skinInfo.setSendSkin(true);
				SkinManager.getInstance().setLocalSkin(skinInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			PlayerStatusMgr.getInstance().register();

			if (GameState.isIdle()) {
				// Nickname display defaults to true when there are no extras or no
				// display_nickname key.
				boolean displayNickname = true;
				if (GameState.extras != null) {
					displayNickname = GameState.extras.getBoolean(
							"display_nickname",
							true);
				}
				AssassinDisplayNicknameSetting.getInstance().postDisplayNickname(displayNickname);
				PlayerStatusMgr.getInstance().setStatus("idle");
			}
			FloatWatchManager.getInstance().registerHandler(ItemMsg.class,
					ItemMsgHandler.getInstance());
			FloatWatchManager.getInstance().registerHandler(ArmorMsg.class,
					ArmorMsgReceiver.getInstance());
			FloatWatchManager.getInstance().registerHandler(RemoveMsg.class,
					RemovePlayerListener.getInstance());
			FloatWatchManager.getInstance().registerHandler(McArmor.class,
					ArmorUpdateListener.getInstance());
			// Each activation builds a new AssassinScenes from the attached activity.
			scenes = new AssassinScenes(activity);
			scenes.start();
		}
	}

	public void deactivate() {
		if (active) {
			active = false;
			// Scenes stop first; scenes is set here because active becomes true only in the
			// activate call that created it.
			scenes.stop();
			PlayerStatusMgr.getInstance().resetStatus();
			AssassinBridge.postArmorRenderer(true);
			AssassinDisplayNicknameSetting.getInstance().unregister();
			RespawnManager.getInstance().unregister();
			AssassinGameStatsMgr.getInstance().unregister();
			AssassinStoreRecordMgr.getInstance().unregister();
			PlayerStatusMgr.getInstance().unregister();
			AssassinReadyTimer.getInstance().unregister();
			AssassinGameTimer.getInstance().unregister();
			AssassinMinimapMgr.getInstance().unregister();
			AssassinShowResult.getInstance().unregister();
			AssassinInventoryReset.getInstance().unregister();
			AssassinRoleMgr.getInstance().unregister();
			SkinManager.getInstance().onCompleted();
			VocationMsgHandler.getInstance().onStop();
			DataCache.getInstance().onStop();
		}
	}

}
