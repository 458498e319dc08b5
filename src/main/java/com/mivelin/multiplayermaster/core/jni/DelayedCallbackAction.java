/*
 * Timer subscriber for CommonBridge.notifyRuntimeReady. When the 200 ms timer fires, it does not
 * call the callback itself but posts InvokeCallbackTask, so onReady runs on the next frame
 * callback.
 */
package com.mivelin.multiplayermaster.core.jni;

import rx.functions.Action1;

final class DelayedCallbackAction implements Action1 {

	private final CommonBridge.Callback callback;

	private DelayedCallbackAction(CommonBridge.Callback callback) {
		this.callback = callback;
	}

	public static Action1 create(CommonBridge.Callback callback) {
		return new DelayedCallbackAction(callback);
	}

	@Override
	public void call(Object o) {
		Long aLong = (Long) o;
		FrameCallbackQueue.getInstance().post(InvokeCallbackTask.create(callback));
	}

}
