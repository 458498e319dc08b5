/*
 * Subscription hook behind InventoryBridge.observeLinkSlot. On each subscribe it wraps the
 * subscriber and the slot arguments in a LinkSlotTask and posts it, so the link call and the
 * emission happen on a later frame callback rather than inside subscribe.
 */
package com.mivelin.multiplayermaster.core.jni;

import rx.Observable;
import rx.Subscriber;

final class LinkSlotOnSubscribe implements Observable.OnSubscribe {

	private final String clientId;
	private final int sourceSlot;
	private final int targetSlot;

	private LinkSlotOnSubscribe(String clientId, int sourceSlot, int targetSlot) {
		this.clientId = clientId;
		this.sourceSlot = sourceSlot;
		this.targetSlot = targetSlot;
	}

	public static Observable.OnSubscribe create(String clientId, int sourceSlot, int targetSlot) {
		return new LinkSlotOnSubscribe(clientId, sourceSlot, targetSlot);
	}

	@Override
	public void call(Object subscriber) {
		FrameCallbackQueue.getInstance().post(LinkSlotTask.create((Subscriber) subscriber, clientId, sourceSlot, targetSlot));
	}

}
