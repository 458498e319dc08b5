/*
 * Collects tasks and runs them when the "frameCallback" command executes. Each post adds a task
 * under the instance lock and asks the agent for a frame callback. onExecute swaps the list out
 * under the same lock and runs that batch in posting order.
 */
package com.mivelin.multiplayermaster.core.jni;

import rx.Observable;

import com.mivelin.multiplayermaster.mainexport.command.Command;

import java.util.ArrayList;
import java.util.List;

public class FrameCallbackQueue extends Command {

	private static FrameCallbackQueue INSTANCE = new FrameCallbackQueue();

	private List<Runnable> pending = new ArrayList<Runnable>();

	private FrameCallbackQueue() {
		super("frameCallback");
	}

	public static FrameCallbackQueue getInstance() {
		return INSTANCE;
	}

	public void post(Runnable runnable) {
		synchronized (this) {
			pending.add(runnable);
		}
		CommonBridge.setFrameCallback();
	}

	// Runs everything queued since the last frame callback.
	@Override
	public void onExecute(String... strings) {
		List<Runnable> tasks;
		synchronized (this) {
			tasks = pending;
			// Tasks posted while this batch runs go into the fresh list and wait for the next
			// callback, which their own post requests.
			pending = new ArrayList<Runnable>();
		}
		// If a task throws, RxJava routes the error to ErrorPrinter and the rest of this batch is
		// not run.
		Observable.from(tasks).subscribe(RunnableAction.getInstance(), ErrorPrinter.getInstance());
	}

}
