/*
 * Runs request work on a cached thread pool; execute returns -1 when the pool rejects a task and 0
 * otherwise.
 */
package com.bradaza.cdn;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class TaskExecutor {
	private ExecutorService pool;
	
	TaskExecutor() {
		pool = Executors.newCachedThreadPool();
	}
	
	public int execute(Runnable task) {
		try {
				pool.execute(task);
		} catch (RejectedExecutionException e) {
				e.printStackTrace();
				return -1;
		}
		
		return 0;
	}
}
