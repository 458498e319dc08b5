/*
 * Frame-callback task that CommonBridge.notifyRuntimeReady posts when runtime is false; it only
 * calls onReady and, unlike InvokeCallbackTask, leaves the AimJni pending flag alone.
 */
package com.mivelin.multiplayermaster.core.jni;

final class CallbackRunner implements Runnable {

	private final CommonBridge.Callback callback;

	private CallbackRunner(CommonBridge.Callback callback) {
		this.callback = callback;
	}

	public static Runnable create(CommonBridge.Callback callback) {
		return new CallbackRunner(callback);
	}

	@Override
	public void run() {
		callback.onReady();
	}

}
