/*
 * Shared error handler for the start-up timer in CommonBridge.notifyRuntimeReady; it prints the
 * Throwable's stack trace, and any other object throws ClassCastException.
 */
package com.mivelin.multiplayermaster.core.jni;

import rx.functions.Action1;

final class ErrorLogger implements Action1 {

	private static final ErrorLogger INSTANCE = new ErrorLogger();

	private ErrorLogger() {
		super();
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object o) {
		((Throwable) o).printStackTrace();
	}

}
