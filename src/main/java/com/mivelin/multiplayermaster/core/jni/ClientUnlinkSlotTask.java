/*
 * Queued client-path slot unlink that InventoryBridge.unlinkSlot posts when
 * McLauncher.isAtLeast120() is false; it sends only the slot position, with no clientId.
 */
package com.mivelin.multiplayermaster.core.jni;

final class ClientUnlinkSlotTask implements Runnable {

	private final int pos;

	private ClientUnlinkSlotTask(int pos) {
		this.pos = pos;
	}

	public static Runnable create(int pos) {
		return new ClientUnlinkSlotTask(pos);
	}

	@Override
	public void run() {
		InventoryBridge.callAgent("clientUnlinkSlot", pos);
	}

}
