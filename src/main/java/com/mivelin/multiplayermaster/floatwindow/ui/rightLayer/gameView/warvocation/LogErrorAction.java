package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

/**
 * Shared stateless error handler that only logs the Throwable. Used for tick errors, it logs
 * only; the dialog stays open.
 */
final class LogErrorAction implements rx.functions.Action1 {
	private static final LogErrorAction INSTANCE = new LogErrorAction();
	private LogErrorAction() {
		
	}
	public static rx.functions.Action1 getInstance() {
		return INSTANCE;
	}
	@Override
	public void call(Object x) {
		com.orhanobut.logger.Logger.e((Throwable) x, "");
	}
}
