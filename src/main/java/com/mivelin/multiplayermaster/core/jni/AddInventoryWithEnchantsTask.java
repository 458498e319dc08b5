/*
 * Queued inventory-with-enchantments request that InventoryBridge.addInventoryWithEnchants posts
 * to FrameCallbackQueue. On the next frame callback, run flattens the enchantments into id and
 * level strings and hands them to InventoryBridge.callAgent.
 */
package com.mivelin.multiplayermaster.core.jni;

import com.mivelin.multiplayermaster.core.jni.model.Enchant;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;

import org.apache.commons.lang3.ArrayUtils;

final class AddInventoryWithEnchantsTask implements Runnable {

private final Enchant[] enchants;
	private final String clientId;
	private final int slot;
	private final int id;
	private final int time;

	private AddInventoryWithEnchantsTask(Enchant[] enchants, String clientId, int slot, int id, int time) {
		this.enchants = enchants;
		this.clientId = clientId;
		this.slot = slot;
		this.id = id;
		this.time = time;
	}

	public static Runnable create(Enchant[] enchants, String clientId, int slot, int id, int time) {
		return new AddInventoryWithEnchantsTask(enchants, clientId, slot, id, time);
	}

	@Override
	public void run() {
		Object[] tempArgs;
		// Null enchants give an empty argument array, and callAgent is still called with it.
		if(enchants != null){
			// The length doubles: three enchantments fill six entries, each id at an even index
			// and its level just after it.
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
