/*
 * Rx callback bound to one VocationSelectDialog. Each emitted value is cast to Long and passed to
 * that dialog's updateTime method.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class VocationCountdownAction implements rx.functions.Action1 {
	private final VocationSelectDialog owner;
	private VocationCountdownAction(VocationSelectDialog owner) {
		this.owner = owner;
	}
	public static rx.functions.Action1 create(VocationSelectDialog owner) {
		return new VocationCountdownAction(owner);
	}
	@Override
	public void call(Object x) {
		this.owner.updateTime((Long) x);
	}
}
