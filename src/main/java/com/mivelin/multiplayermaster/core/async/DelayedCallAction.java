package com.mivelin.multiplayermaster.core.async;

import c.c.a_2;
import c.c.b_2;
import com.mivelin.multiplayermaster.core.jni.FrameCallbackQueue;

/**
 * This delivers the timer tick by posting the wrapped action to the frame callback queue. The tick
 * value itself is ignored.
 */
final class DelayedCallAction implements b_2 {

	private DelayedCallAction(a_2 action) {
		this.action = action;
	}

	public static DelayedCallAction create(a_2 action) {
		return new DelayedCallAction(action);
	}

	@Override
	public void call(Object o) {
		FrameCallbackQueue.getInstance().post(ActionRunnable.create(action));
	}

	private final a_2 action;
}
