/*
 * Inventory, armor and effect operations on the "mcbean" agent channel. Most methods use
 * McLauncher.isAtLeast120() to choose between a server call that carries clientId and a client
 * call without it. linkSlot, clearSlot, setItem, getAllInventories and getLinkedSlotsCount call
 * the agent on the caller's thread. The other operations wrap the work in a task and post it to
 * FrameCallbackQueue, so they return before it happens.
 */
package com.mivelin.multiplayermaster.core.jni;

import rx.Observable;

import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.McGameAgent;
import com.mivelin.multiplayermaster.core.jni.model.Enchant;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.model.wov.Item;

public class InventoryBridge extends ResultParser {

	public static boolean linkSlot(String clientId, int sourceSlot, int targetSlot) {

		String[] result;

		if (McLauncher.isAtLeast120()) {
			result = callAgent("serverLinkSlot", clientId, sourceSlot, targetSlot);
		} else {
			result = callAgent("clientLinkSlot", sourceSlot, targetSlot);
		}

		// A null or empty reply gives false; otherwise BooleanUtils.toBoolean reads the first
		// string, so "true" gives true and "0" gives false.
		return result != null && result.length > 0 ? org.apache.commons.lang3.BooleanUtils.toBoolean(result[0]) : false;

	}

	/**
	 * Nothing happens until subscription, and each subscriber posts its own LinkSlotTask, which
	 * emits one Boolean and completes on a frame callback.
	 */
	public static Observable<Boolean> observeLinkSlot(String clientId, int sourceSlot, int targetSlot) {
		return Observable.create(LinkSlotOnSubscribe.create(clientId, sourceSlot, targetSlot));
	}

	public static void unlinkSlot(String clientId, int pos) {
		if (McLauncher.isAtLeast120()) {
			FrameCallbackQueue.getInstance().post(ServerUnlinkSlotTask.create(clientId, pos));
		} else {
			FrameCallbackQueue.getInstance().post(ClientUnlinkSlotTask.create(pos));
		}
	}

	/**
	 * Arguments are passed on by position: id, time, enchants and isUnbreakingEnchanted fill the
	 * task's count, damage, customName and displayName, as the log labels for time and enchants
	 * also show.
	 */
	public static void addArmorWithEnchants(String clientId, int slot, int id, int time, String enchants, String isUnbreakingEnchanted, Enchant... enchantArrays) {
		com.orhanobut.logger.Logger.d("--addArmorWithEnchants----damage:" + time + "  customName:" + enchants+ "----clientId:"+clientId);
		FrameCallbackQueue.getInstance().post(AddArmorWithEnchantsTask.create(enchantArrays, clientId, slot, id, time, enchants, isUnbreakingEnchanted));
	}

	public static void removeAllArmors(String clientId) {
		if (McLauncher.isAtLeast120()) {
			FrameCallbackQueue.getInstance().post(ServerRemoveAllArmorsTask.create(clientId));
		} else {
			FrameCallbackQueue.getInstance().post(ClientRemoveAllArmorsTask.create());
		}
	}

	public static void addMobEffect(String clientId, String effect, int duration, int level) {
		FrameCallbackQueue.getInstance().post(AddMobEffectTask.create(clientId, effect, duration, level));
	}

	public static void removeMobEffect(String clientId, String effect) {
		FrameCallbackQueue.getInstance().post(RemoveMobEffectTask.create(clientId, effect));
	}

	public static void clearSlot(String clientId, int pos) {
		if (McLauncher.isAtLeast120()) {
			callAgent("serverClearSlot", clientId, pos);
		} else {
			callAgent("clientClearSlot", pos);
		}
	}

	public static void addInventoryWithEnchants(String clientId, int slot, int id, int time, String enchants, Enchant... enchantArrays) {
		com.orhanobut.logger.Logger.d("---addInventoryWithEnchants---damage:" + time + "  customName:" + enchants);
		FrameCallbackQueue.getInstance().post(AddInventoryWithEnchantsTask.create(enchantArrays, clientId, slot, id, time));
	}

	public static void removeAllEffects(String clientId) {
		FrameCallbackQueue.getInstance().post(RemoveAllEffectsTask.create(clientId));
	}

	public static void setItem(String clientId, Item item, int pos) {

		// The Item is serialized to JSON with Gson before either call, so the agent receives a
		// string.
		String json = new Gson().toJson(item);

		if (McLauncher.isAtLeast120()) {
			callAgent("serverSetItem", clientId, json, pos);
		} else {
			callAgent("clientSetItem", json, pos);
		}

	}

	public static void clearInventory(String clientId) {
		FrameCallbackQueue.getInstance().post(ClearInventoryTask.create(clientId));
	}

	public static Item[] getAllInventories(String clientId) {

		String[] result;

		if (McLauncher.isAtLeast120()) {
			result = callAgent("serverGetAllInventories", clientId);
		} else {
			result = callAgent("clientGetAllInventories");
		}

		// Only the first reply string is parsed, as a JSON array of Item, and an empty reply array
		// throws.
		return new Gson().fromJson(result[0], Item[].class);

	}

	public static int getLinkedSlotsCount() {
		String[] result = callAgent("getLinkedSlotsCount");
		return parseInt(result);
	}

	public static String[] callAgent(Object... args) {
		return McGameAgent.getInstance().invoke("mcbean", args);
	}

}
