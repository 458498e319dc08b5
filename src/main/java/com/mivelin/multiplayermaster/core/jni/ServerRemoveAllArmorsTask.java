/*
 * Queued server-path armor removal that InventoryBridge.removeAllArmors posts when
 * McLauncher.isAtLeast120() holds; it sends the client id with the call.
 */
package com.mivelin.multiplayermaster.core.jni;

final class ServerRemoveAllArmorsTask implements Runnable {

	private final String clientId;

	private ServerRemoveAllArmorsTask(String clientId) {
		this.clientId = clientId;
	}

	public static Runnable create(String clientId) {
		return new ServerRemoveAllArmorsTask(clientId);
	}

	@Override
	public void run() {
		InventoryBridge.callAgent("serverRemoveAllArmors", clientId);
	}

}
