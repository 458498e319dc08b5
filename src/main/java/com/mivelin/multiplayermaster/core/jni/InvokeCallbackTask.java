/*
 * Frame-callback task posted by DelayedCallbackAction; it calls onReady and only then clears the
 * AimJni pending flag that CommonBridge.notifyRuntimeReady set.
 */
package com.mivelin.multiplayermaster.core.jni;

final class InvokeCallbackTask implements Runnable {

	private final CommonBridge.Callback callback;

	private InvokeCallbackTask(CommonBridge.Callback callback) {
		this.callback = callback;
	}

	public static Runnable create(CommonBridge.Callback callback) {
		return new InvokeCallbackTask(callback);
	}

	@Override
	public void run() {
		callback.onReady();
		AimJni.setPending(false);
	}

}
