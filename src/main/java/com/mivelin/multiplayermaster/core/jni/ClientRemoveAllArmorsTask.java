/*
 * Stateless shared task that sends clientRemoveAllArmors to the agent;
 * InventoryBridge.removeAllArmors posts it when McLauncher.isAtLeast120() is false.
 */
package com.mivelin.multiplayermaster.core.jni;

final class ClientRemoveAllArmorsTask implements Runnable {

	private static final ClientRemoveAllArmorsTask INSTANCE = new ClientRemoveAllArmorsTask();

	private ClientRemoveAllArmorsTask() {
	}

	public static Runnable create() {
		return INSTANCE;
	}

	@Override
	public void run() {
		InventoryBridge.callAgent("clientRemoveAllArmors");
	}

}
