/*
 * Queued request, posted by InventoryBridge.addMobEffect, that applies a named effect to a client
 * through InventoryBridge.callAgent on the next frame callback. The name goes through
 * EffectIdResolver only when the task runs.
 */
package com.mivelin.multiplayermaster.core.jni;

final class AddMobEffectTask implements Runnable {

	private final String clientId;
	private final String effect;
	private final int duration;
	private final int level;

	private AddMobEffectTask(String clientId, String effect, int duration, int level) {
		this.clientId = clientId;
		this.effect = effect;
		this.duration = duration;
		this.level = level;
	}

	public static Runnable create(String clientId, String effect, int duration, int level) {
		return new AddMobEffectTask(clientId, effect, duration, level);
	}

	// The duration is given in seconds and passed on in game ticks.
	@Override
	public void run() {
		// For example 30 becomes 600, and the int product overflows above 107374182.
		InventoryBridge.callAgent("addMobEffect", clientId, EffectIdResolver.resolve(effect), duration * 20, level);
	}

}
