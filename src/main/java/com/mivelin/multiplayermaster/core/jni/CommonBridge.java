/*
 * Sends commands to the agent on the "common" channel and runs the start-up handshake that
 * delivers a ready callback on a frame callback. Most methods forward a command name and arguments
 * through callAgent and drop the reply, while getMcVersion and callAndGetFirst return its first
 * element.
 */
package com.mivelin.multiplayermaster.core.jni;

import rx.Observable;

import com.mivelin.multiplayermaster.core.McGameAgent;

import java.util.concurrent.TimeUnit;

public class CommonBridge {

	public static interface Callback {

		void onReady();
	}

	public static void notifyRuntimeReady(boolean runtime, Callback callback) {
		// Pending is set true here, and InvokeCallbackTask clears it after onReady once the 200 ms
		// timer has posted that task; errors from the timer go to ErrorLogger.
		if (runtime) {
			AimJni.setPending(true);
			Observable.timer(200L, TimeUnit.MILLISECONDS).subscribe(DelayedCallbackAction.create(callback), ErrorLogger.getInstance());
		} else {
			// Without runtime, pending is cleared at once and the callback waits only for the next
			// frame callback.
			AimJni.setPending(false);
			FrameCallbackQueue.getInstance().post(CallbackRunner.create(callback));
		}
	}

	public static String getMcVersion() {
		// An empty reply array throws ArrayIndexOutOfBoundsException.
		return callAgent("getMcVersion")[0];
	}

	public static void setHasMcRuntimeSo(boolean hasRuntime) {
		callAgent("setHasMcRuntimeSo", hasRuntime);
	}

	public static void setFrameCallback() {
		callAgent("setFrameCallback");
	}

	public static void killMyself() {
		callAgent("killMyself");
	}

	public static void postRmanpe() {
		FrameCallbackQueue.getInstance().post(RmanpeTask.create());
	}

	public static String callAndGetFirst(String name, int id, String shortName) {

		String[] result = callAgent("", name, id, shortName);

		return result[0];

	}

	public static String[] callAgent(Object... args) {
		return McGameAgent.getInstance().invoke("common", args);
	}

	/** Removes the mobs that the mob modes spawned. */
	public static void clearMobs() {
		callAgent("clearMobs");
	}
}
