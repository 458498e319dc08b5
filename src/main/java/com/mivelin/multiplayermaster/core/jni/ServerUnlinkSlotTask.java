/*
 * Queued server-path slot unlink that InventoryBridge.unlinkSlot posts when
 * McLauncher.isAtLeast120() holds; unlike the client task, it sends clientId along with pos.
 */
package com.mivelin.multiplayermaster.core.jni;

final class ServerUnlinkSlotTask implements Runnable {

	private final String clientId;
	private final int pos;

	private ServerUnlinkSlotTask(String clientId, int pos) {
		this.clientId = clientId;
		this.pos = pos;
	}

	public static Runnable create(String clientId, int pos) {
		return new ServerUnlinkSlotTask(clientId, pos);
	}

	@Override
	public void run() {
		InventoryBridge.callAgent("serverUnlinkSlot", clientId, pos);
	}

}
