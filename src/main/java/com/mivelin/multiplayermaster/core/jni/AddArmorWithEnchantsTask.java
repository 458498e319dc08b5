/*
 * Queued armor-with-enchantments request that InventoryBridge.addArmorWithEnchants creates and
 * posts to FrameCallbackQueue, so the work happens on a later frame callback and not at the call.
 * When it runs, it turns its enchantments into a flat list of strings and passes that list to
 * InventoryBridge.callAgent.
 */
package com.mivelin.multiplayermaster.core.jni;

import com.mivelin.multiplayermaster.core.jni.model.Enchant;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;

import org.apache.commons.lang3.ArrayUtils;

final class AddArmorWithEnchantsTask implements Runnable {

	/**
	 * Held by reference, so changes to the caller's array made before the task runs are seen by
	 * run.
	 */
	private final Enchant[] enchants;
	private final String clientId;
	private final int slot;
	private final int count;
	private final int damage;
	private final String customName;
    private final String displayName;

	private AddArmorWithEnchantsTask(Enchant[] enchants, String clientId, int slot, int count, int damage, String customName,  String displayName) {
		this.enchants = enchants;
		this.clientId = clientId;
		this.slot = slot;
		this.count = count;
		this.damage = damage;
		this.customName = customName;
        this.displayName = displayName;
	}

	public static Runnable create(Enchant[] enchants, String clientId, int slot, int count, int damage, String customName, String displayName) {
		return new AddArmorWithEnchantsTask(enchants, clientId, slot, count, damage, customName, displayName);
	}

	@Override
	public void run() {
        Object[] tempArgs;
		// A null array yields an empty argument list, while a null element inside a non-null array
		// throws here.
		if(enchants != null){
			// Each enchantment takes two slots, id then level: {id 5, level 2} and {id 9, level 1}
			// give ["5","2","9","1"].
			String[] enchantArray = new String[enchants.length * 2];
			for (int i = 0; i < enchants.length; i++) {
				enchantArray[2 * i] = String.valueOf(enchants[i].id);
				enchantArray[2 * i + 1] = String.valueOf(enchants[i].level);
			}

			if (McLauncher.isAtLeast120()) {
				tempArgs = ArrayUtils.addAll(new Object[]{}, enchantArray);
			} else {
				tempArgs = ArrayUtils.addAll(new Object[]{}, enchantArray);
			}
		}else{
			if (McLauncher.isAtLeast120()) {
				tempArgs = ArrayUtils.addAll(new Object[]{}, new Object[0]);
			} else {
				tempArgs = ArrayUtils.addAll(new Object[]{}, new Object[0]);
			}
		}
		InventoryBridge.callAgent(tempArgs);
	}

}
