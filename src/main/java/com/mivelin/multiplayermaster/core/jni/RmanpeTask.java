/*
 * Stateless shared task that sends "rmanpe" on the common channel; CommonBridge.postRmanpe posts
 * it to run on a frame callback.
 */
package com.mivelin.multiplayermaster.core.jni;

final class RmanpeTask implements Runnable {

	private static final RmanpeTask INSTANCE = new RmanpeTask();

	private RmanpeTask() {
	}

	public static Runnable create() {
		return INSTANCE;
	}

	@Override
	public void run() {
		CommonBridge.callAgent("rmanpe");
	}

}
