/*
 * Queued request, posted by InventoryBridge.removeAllEffects, that sends removeAllEffects with one
 * client id to the agent on the next frame callback.
 */
package com.mivelin.multiplayermaster.core.jni;

final class RemoveAllEffectsTask implements Runnable {

	private final String clientId;

	private RemoveAllEffectsTask(String clientId) {
		this.clientId = clientId;
	}

	public static Runnable create(String clientId) {
		return new RemoveAllEffectsTask(clientId);
	}

	@Override
	public void run() {
		InventoryBridge.callAgent("removeAllEffects", clientId);
	}

}
