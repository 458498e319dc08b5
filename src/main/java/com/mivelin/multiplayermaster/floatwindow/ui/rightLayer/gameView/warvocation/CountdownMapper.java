/*
 * Shared stateless Rx mapping function: it casts each incoming tick to Long and returns
 * VocationSelectDialog.mapTick's result for it.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class CountdownMapper implements rx.functions.Func1 {
	private static final CountdownMapper INSTANCE = new CountdownMapper();
	private CountdownMapper() {

	}
	public static rx.functions.Func1 getInstance() {
		return INSTANCE;
	}
	@Override
	public Object call(Object x) {
		return VocationSelectDialog.mapTick((Long) x);
	}
}
