/*
 * Queued request from InventoryBridge.removeMobEffect that, on the next frame callback, resolves
 * the effect name with EffectIdResolver and sends removeMobEffect with the client id.
 */
package com.mivelin.multiplayermaster.core.jni;

final class RemoveMobEffectTask implements Runnable {

	private final String clientId;
	private final String effect;

	private RemoveMobEffectTask(String clientId, String effect) {
		this.clientId = clientId;
		this.effect = effect;
	}

	public static Runnable create(String clientId, String effect) {
		return new RemoveMobEffectTask(clientId, effect);
	}

	@Override
	public void run() {
		InventoryBridge.callAgent("removeMobEffect", clientId, EffectIdResolver.resolve(effect));
	}

}
