/*
 * Sends the two Action2 arguments, each cast to String, to owner.fail in order. A null passes the
 * cast, and any non-String throws ClassCastException.
 */
package com.mivelin.multiplayermaster.core.callbacks;

final class StringPairOwnerAction implements rx.functions.Action2 {
	private final ServerConnector.RequestSubscriber owner;

	private StringPairOwnerAction(ServerConnector.RequestSubscriber owner) {
		this.owner = owner;
	}

	public static rx.functions.Action2 of(ServerConnector.RequestSubscriber owner) {
		return new StringPairOwnerAction(owner);
	}

	@Override
	public void call(Object first, Object second) {
		this.owner.fail((String) first, (String) second);
	}
}
