package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

/**
 * Shared stateless handler that prints the Throwable's stack trace.
 */
final class PrintStackTraceAction implements c.c.b_2 {
	private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();
	private PrintStackTraceAction() {

	}
	public static c.c.b_2 getInstance() {
		return INSTANCE;
	}
	@Override
	public void call(Object x) {
		((Throwable) x).printStackTrace();
	}
}
