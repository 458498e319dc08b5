/*
 * Shared onNext handler for FrameCallbackQueue that runs each queued Runnable on the thread
 * executing the batch; a non-Runnable item throws ClassCastException.
 */
package com.mivelin.multiplayermaster.core.jni;

import rx.functions.Action1;

final class RunnableAction implements Action1 {

	private static final RunnableAction INSTANCE = new RunnableAction();

	private RunnableAction() {
		super();
	}

	public static Action1 getInstance() {
		return INSTANCE;
	}

	@Override
	public void call(Object o) {
		((Runnable) o).run();
	}

}
