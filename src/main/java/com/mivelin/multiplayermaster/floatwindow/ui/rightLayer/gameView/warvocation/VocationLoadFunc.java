package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

/**
 * Maps each emitted tick to the dialog's load result; input must be a Long.
 */
final class VocationLoadFunc implements c.c.f {
	private final VocationSelectDialog owner;
	private VocationLoadFunc(VocationSelectDialog owner) {
		this.owner = owner;
	}
	public static c.c.f create(VocationSelectDialog owner) {
		return new VocationLoadFunc(owner);
	}
	@Override
	public Object call(Object x) {
		return this.owner.load((Long) x);
	}
}
