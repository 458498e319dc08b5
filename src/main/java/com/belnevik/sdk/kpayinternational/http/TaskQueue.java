/*
 * Shared singleton that tracks running HttpTasks. enqueue starts a task at once and records it as
 * active. Each task calls onTaskFinished when it completes or is cancelled; that call removes the
 * task and starts the oldest waiting task while fewer than four are active.
 */
package com.belnevik.sdk.kpayinternational.http;

import java.util.concurrent.CopyOnWriteArrayList;

public class TaskQueue {

	private CopyOnWriteArrayList<HttpTask> queued = null;
	private CopyOnWriteArrayList<HttpTask> active = null;
	private int maxConcurrent = 4;
	private static TaskQueue instance = null;

	private TaskQueue() {
		this.queued = new CopyOnWriteArrayList<HttpTask>();
		this.active = new CopyOnWriteArrayList<HttpTask>();
	}

	public static TaskQueue getInstance() {
		if (instance == null) {
			synchronized (TaskQueue.class) {
				if (instance == null) {
					instance = new TaskQueue();
				}
			}
		}

		return instance;
	}

	public void enqueue(HttpTask task) {
		if (task != null) {
			task.setState(1);
			this.active.add(task);
			task.execute();
		}
	}

	public void onTaskFinished(HttpTask task) {
		if (task != null) {
			this.active.remove(task);

			if (queued.size() > 0) {
				if (active.size() < maxConcurrent) {
					HttpTask t = queued.remove(0);
					t.setState(1);
					active.add(t);
					t.execute();
				}
			}
		}
	}
}
