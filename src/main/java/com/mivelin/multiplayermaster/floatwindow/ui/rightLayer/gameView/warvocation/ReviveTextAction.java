/*
 * Rx callback bound to one VocationSelectDialog. Each emitted value is cast to Integer and passed
 * to that dialog's updateReviveText method.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class ReviveTextAction implements rx.functions.Action1 {
	private final VocationSelectDialog owner;
	private ReviveTextAction(VocationSelectDialog owner) {
		this.owner = owner;
	}
	public static rx.functions.Action1 create(VocationSelectDialog owner) {
		return new ReviveTextAction(owner);
	}
	@Override
	public void call(Object x) {
		this.owner.updateReviveText((Integer) x);
	}
}
