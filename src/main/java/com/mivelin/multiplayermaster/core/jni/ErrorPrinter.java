/*
 * Shared error handler for FrameCallbackQueue batches; it prints the failing Throwable's stack
 * trace and does not rethrow it.
 */
package com.mivelin.multiplayermaster.core.jni;

import rx.functions.Action1;

final class ErrorPrinter implements Action1 {

	private static final ErrorPrinter INSTANCE = new ErrorPrinter();

	private ErrorPrinter() {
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
