/*
 * Shared, stateless Rx error callback that casts its argument to Throwable and prints the stack
 * trace.
 */
package com.mivelin.multiplayermaster.core.config;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {
	private static final ErrorLogAction INSTANCE = new ErrorLogAction();

	private ErrorLogAction() {

	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object o) {
		Throwable t = (Throwable) o;
		t.printStackTrace();
	}
}
