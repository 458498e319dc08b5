/*
 * Argument-free Rx action bound to one VocationSelectDialog. Each invocation simply calls that
 * dialog's refresh method, passing nothing else along.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class VocationRefreshAction implements rx.functions.Action0 {
	private final VocationSelectDialog owner;
	private VocationRefreshAction(VocationSelectDialog owner) {
		this.owner = owner;
	}
	public static rx.functions.Action0 create(VocationSelectDialog owner) {
		return new VocationRefreshAction(owner);
	}
	@Override
	public void call() {
		this.owner.refresh();
	}
}
