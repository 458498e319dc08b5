/*
 * Rx error callback bound to one VocationSelectDialog. Each error is cast to Throwable and passed
 * to that dialog's handleLoadFailure method.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class VocationErrorAction implements rx.functions.Action1 {
	private final VocationSelectDialog owner;
	private VocationErrorAction(VocationSelectDialog owner) {
		this.owner = owner;
	}
	public static rx.functions.Action1 create(VocationSelectDialog owner) {
		return new VocationErrorAction(owner);
	}
	@Override
	public void call(Object x) {
		this.owner.handleLoadFailure((Throwable) x);
	}
}
