/*
 * Shared stateless Rx error callback. It casts its argument to Throwable and prints the stack
 * trace, rethrowing nothing.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class PrintStackTraceAction implements rx.functions.Action1 {
	private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();
	private PrintStackTraceAction() {

	}
	public static rx.functions.Action1 getInstance() {
		return INSTANCE;
	}
	@Override
	public void call(Object x) {
		((Throwable) x).printStackTrace();
	}
}
