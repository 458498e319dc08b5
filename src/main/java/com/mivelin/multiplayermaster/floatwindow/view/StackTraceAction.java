/*
 * A single shared Rx callback that casts its argument to Throwable and prints its stack trace.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

final class StackTraceAction implements rx.functions.Action1 {
	private StackTraceAction() {
	}

	private static final StackTraceAction instance = new StackTraceAction();

	public static rx.functions.Action1 getInstance() {
		return instance;
	}

	@Override
	public void call(Object o) {
		((Throwable) o).printStackTrace();
	}

}
