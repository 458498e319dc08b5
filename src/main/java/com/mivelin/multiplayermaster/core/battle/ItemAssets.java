/*
 * Keeps the server-supplied battle item list and turns it into engine assets and native
 * registrations. initialize must run first. It replaces the shared items list and queues three
 * groups of files with the PackLoader: item icons, the fixed juggernaut and jungle camo armor
 * textures, and item sound files. registerItems then registers each item and the eight armor
 * pieces with the native game state. registerSounds gives each item sound a native id and records
 * it in soundIds. Both methods read the same static list, so its order decides which sound id each
 * item gets.
 */
package com.mivelin.multiplayermaster.core.battle;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.jni.GameStateJni;
import com.mivelin.multiplayermaster.core.model.serverBattle.ServerBattleItemModel;
import com.mivelin.multiplayermaster.resource.ArmorSlots;
import com.mivelin.multiplayermaster.resource.PackLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class ItemAssets {
	public static ArrayList<ServerBattleItemModel> items = new ArrayList();
	/**
	 * Maps a sound file name to the native sound id it was defined with. registerSounds fills it
	 * and nothing here clears it, so a later put for the same name overwrites the earlier id.
	 */
	public static HashMap soundIds = new HashMap();

	public ItemAssets() {
	}

	public static void registerItems() {
		int i;
		ServerBattleItemModel item = null;

		for (i = 0; i < items.size(); ++i) {
			item = (ServerBattleItemModel) items.get(i);
			// Each server item is registered with its own id, texture name, name and count; the
			// third argument is always 0 here.
			GameStateJni.registerItem(item.getId(), item.getTexture(), 0, item.getName(), item.getCount());
		}

		// Armor ids 3285 to 3292 are fixed. Each texture name matches an icon queued by
		// addArmorTextures, such as "juggernauthelmet" and juggernauthelmet_0.png. The image path
		// is one of the layer textures queued there: leggings use the _2 image and the other slots
		// use _1.
		GameStateJni.registerArmor(3285, "juggernauthelmet", 0, "Juggernaut Helmet", "battleground/images/armor/juggernaut_1.png", 3, 249, ArmorSlots.HELMET);
		GameStateJni.registerArmor(3286, "juggernautchestplate", 0, "Juggernaut Body", "battleground/images/armor/juggernaut_1.png", 8, 362, ArmorSlots.CHEST);
		GameStateJni.registerArmor(3287, "juggernautleggings", 0, "Juggernaut Pants", "battleground/images/armor/juggernaut_2.png", 6, 339, ArmorSlots.LEGGINGS);
		GameStateJni.registerArmor(3288, "juggernautboots", 0, "Juggernaut Boots", "battleground/images/armor/juggernaut_1.png", 3, 294, ArmorSlots.BOOTS);
		GameStateJni.registerArmor(3289, "junglecamohelmet", 0, "Jungle Camo Helmet", "battleground/images/armor/junglecamo_1.png", 1, 166, ArmorSlots.HELMET);
		GameStateJni.registerArmor(3290, "junglecamochestplate", 0, "Jungle Camo Body", "battleground/images/armor/junglecamo_1.png", 3, 241, ArmorSlots.CHEST);
		GameStateJni.registerArmor(3291, "junglecamoleggings", 0, "Jungle Camo Pants", "battleground/images/armor/junglecamo_2.png", 2, 226, ArmorSlots.LEGGINGS);
		GameStateJni.registerArmor(3292, "junglecamoboots", 0, "Jungle Camo Boots", "battleground/images/armor/junglecamo_1.png", 1, 196, ArmorSlots.BOOTS);

		GameStateJni.setItemFlag(3285, 1);
		GameStateJni.setItemFlag(3286, 1);
		GameStateJni.setItemFlag(3287, 1);
		GameStateJni.setItemFlag(3288, 1);
		GameStateJni.setItemFlag(3289, 1);
		GameStateJni.setItemFlag(3290, 1);
		GameStateJni.setItemFlag(3291, 1);
		GameStateJni.setItemFlag(3292, 1);

		GameStateJni.finishItemRegistration();
	}

	private static void addItemTextures(PackLoader carrier) {
		ArrayList sourcePaths = new ArrayList();

		for (int i = 0; i < items.size(); ++i)
			sourcePaths.add("battleground/images/items-opaque/" + ((ServerBattleItemModel) items.get(i)).getTexture() + "_0.png");

		carrier.addAssets(sourcePaths);

		carrier.addAlias("resource_packs/vanilla/textures/items/snowball.png", "battleground/images/items-opaque/bullet.png");
	}

	public static void initialize(PackLoader carrier, ArrayList<ServerBattleItemModel> itemInfos) {
		items.clear();
		items.addAll(itemInfos);
		Logger.d(items);

		addItemTextures(carrier);
		addArmorTextures(carrier);
		addSoundFiles(carrier);
	}

	public static void registerSounds() {
		// Pool of 36 native sound ids, handed out in list order to each item that has a sound and
		// is in use.
		int[] defineSoundsId = { 172, 169, 173, 174, 201, 178, 225, 181, 183, 184, 210, 187, 190, 189, 192, 203, 195, 204, 196, 202, 193, 205, 208, 209, 171, 211, 212, 213, 214, 215, 217, 218, 219, 220, 222, 223 };
		int soundIndex = 0;

		for (int i = 0; i < items.size(); ++i) {
			// Same filter as addSoundFiles, so every sound defined here was queued as an asset
			// during initialize.
			if ((StringUtils.isEmpty(((ServerBattleItemModel) items.get(i)).getSound())) || (!(((ServerBattleItemModel) items.get(i)).isUsed())))
				continue;
			// reuse the sound ids from the start once all of them are taken
			if (defineSoundsId.length <= soundIndex)
				soundIndex = 0;
			// With 36 ids, the 37th qualifying item gets 172 again and shares that id with the
			// first.
			int soundId = defineSoundsId[soundIndex];
			Logger.i("---jdoe---defineSoundsId:" + soundId + " soundId:battleground/sounds/" + ((ServerBattleItemModel) items.get(i)).getSound());
			GameStateJni.defineSound(soundId, "battleground/sounds/" + ((ServerBattleItemModel) items.get(i)).getSound(), 80);
			// Two items naming the same sound file get two different ids, and the map keeps the
			// later one.
			soundIds.put(((ServerBattleItemModel) items.get(i)).getSound(), Integer.valueOf(soundId));
			++soundIndex;
		}
	}

	private static void addArmorTextures(PackLoader carrier) {
		ArrayList sourcePaths = new ArrayList();
		sourcePaths.add("battleground/images/items-opaque/juggernauthelmet_0.png");
		sourcePaths.add("battleground/images/items-opaque/juggernautboots_0.png");
		sourcePaths.add("battleground/images/items-opaque/juggernautchestplate_0.png");
		sourcePaths.add("battleground/images/items-opaque/juggernautleggings_0.png");
		sourcePaths.add("battleground/images/armor/juggernaut_1.png");
		sourcePaths.add("battleground/images/armor/juggernaut_2.png");
		sourcePaths.add("battleground/images/items-opaque/junglecamoboots_0.png");
		sourcePaths.add("battleground/images/items-opaque/junglecamochestplate_0.png");
		sourcePaths.add("battleground/images/items-opaque/junglecamohelmet_0.png");
		sourcePaths.add("battleground/images/items-opaque/junglecamoleggings_0.png");
		sourcePaths.add("battleground/images/armor/junglecamo_1.png");
		sourcePaths.add("battleground/images/armor/junglecamo_2.png");
		carrier.addAssets(sourcePaths);
	}

	private static void addSoundFiles(PackLoader carrier) {
		ArrayList sourcePaths = new ArrayList();

		for (int i = 0; i < items.size(); ++i) {
			if ((StringUtils.isEmpty(((ServerBattleItemModel) items.get(i)).getSound())) || (!(((ServerBattleItemModel) items.get(i)).isUsed())))
				continue;
			// Each path is battleground/sounds/ plus the item's sound name, the same path
			// registerSounds passes to defineSound.
			sourcePaths.add("battleground/sounds/" + ((ServerBattleItemModel) items.get(i)).getSound());
		}

		carrier.addAssets(sourcePaths);
	}
}
