/*
 * Queued inventory clear, posted by InventoryBridge.clearInventory, that chooses the server or
 * client agent call when it runs.
 */
package com.mivelin.multiplayermaster.core.jni;

import com.mivelin.multiplayermaster.core.analytics.McLauncher;

final class ClearInventoryTask implements Runnable {

	private final String clientId;

	private ClearInventoryTask(String clientId) {
		this.clientId = clientId;
	}

	public static Runnable create(String clientId) {
		return new ClearInventoryTask(clientId);
	}

	@Override
	public void run() {
		// This is checked at run time, not when the task is posted, and the client call sends no
		// clientId.
		if (McLauncher.isAtLeast120()) {
			InventoryBridge.callAgent("serverClearInventory", clientId);
		} else {
			InventoryBridge.callAgent("clientClearInventory");
		}
	}

}
