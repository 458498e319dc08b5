/*
 * Rx callback bound to one VocationSelectDialog. Each emitted value is cast to VocationInfo and
 * handed to that dialog's setVocationInfo method for display or storage.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import com.mivelin.multiplayermaster.core.retrofit.model.VocationInfo;

final class VocationInfoAction implements rx.functions.Action1 {
	private final VocationSelectDialog owner;
	private VocationInfoAction(VocationSelectDialog owner) {
		this.owner = owner;
	}
	public static rx.functions.Action1 create(VocationSelectDialog owner) {
		return new VocationInfoAction(owner);
	}
	@Override
	public void call(Object x) {
		this.owner.setVocationInfo((VocationInfo) x);
	}
}
