/*
 * Frame-callback task that performs InventoryBridge.linkSlot for a subscriber from observeLinkSlot
 * and then reports the result to it.
 */
package com.mivelin.multiplayermaster.core.jni;

import rx.Subscriber;

final class LinkSlotTask implements Runnable {

	private final Subscriber sink;
	private final String clientId;
	private final int sourceSlot;
	private final int targetSlot;

	private LinkSlotTask(Subscriber sink, String clientId, int sourceSlot,
			int targetSlot) {
		this.sink = sink;
		this.clientId = clientId;
		this.sourceSlot = sourceSlot;
		this.targetSlot = targetSlot;
	}

	public static Runnable create(Subscriber sink, String clientId,
			int sourceSlot, int targetSlot) {
		return new LinkSlotTask(sink, clientId, sourceSlot, targetSlot);
	}

	@Override
	public void run() {
		// Sends exactly one onNext and then onCompleted; linkSlot yields false for a null or empty
		// reply, so the subscriber still gets a value.
		sink.onNext(InventoryBridge.linkSlot(clientId, sourceSlot, targetSlot));
		sink.onCompleted();
	}

}
