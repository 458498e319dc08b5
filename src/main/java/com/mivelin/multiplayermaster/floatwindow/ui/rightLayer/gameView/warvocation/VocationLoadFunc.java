/*
 * Rx mapping function bound to one VocationSelectDialog. It casts each value to Long and returns
 * that dialog's load result as the mapped output.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class VocationLoadFunc implements rx.functions.Func1 {
	private final VocationSelectDialog owner;
	private VocationLoadFunc(VocationSelectDialog owner) {
		this.owner = owner;
	}
	public static rx.functions.Func1 create(VocationSelectDialog owner) {
		return new VocationLoadFunc(owner);
	}
	@Override
	public Object call(Object x) {
		return this.owner.load((Long) x);
	}
}
