package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

/**
 * Shared stateless error handler that only logs the Throwable.
 */
final class LogErrorAction implements c.c.b_2 {
	private static final LogErrorAction INSTANCE = new LogErrorAction();
	private LogErrorAction() {
		
	}
	public static c.c.b_2 getInstance() {
		return INSTANCE;
	}
	@Override
	public void call(Object x) {
		com.b.a.b_2.e((Throwable) x);
	}
}
