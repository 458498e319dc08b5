/*
 * Rx callback that ignores the value it receives and posts the wrapped action, as a Runnable, to
 * the shared FrameCallbackQueue instead of running it directly.
 */
package com.mivelin.multiplayermaster.core.async;

import rx.functions.Action0;
import rx.functions.Action1;
import com.mivelin.multiplayermaster.core.jni.FrameCallbackQueue;

final class DelayedCallAction implements Action1 {

	private DelayedCallAction(Action0 action) {
		this.action = action;
	}

	public static DelayedCallAction create(Action0 action) {
		return new DelayedCallAction(action);
	}

	@Override
	public void call(Object o) {
		// The action runs later, when the queue processes the posted Runnable, not during this
		// call.
		FrameCallbackQueue.getInstance().post(ActionRunnable.create(action));
	}

	private final Action0 action;
}
