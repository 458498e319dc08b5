/*
 * Runs SkinTask objects one at a time on one background thread, which is started when the
 * singleton is built. enqueue adds a task to a concurrent queue and wakes the consumer if it is
 * parked. run polls each task and executes it; when execute returns true, it passes the task to
 * SubscriptionUtils.runAsync wrapped in TaskRunnable. shutdown stops the loop and clears the
 * singleton, so the next getInstance builds a new queue and thread.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.skin;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SkinTaskQueue implements Runnable {
    private volatile Queue<SkinTask> queue;
    public static SkinTaskQueue instance;
    private volatile boolean running;
    /**
     * Zero-length array used only as the monitor for wait and notify.
     */
    private final Integer[] lock;
    private boolean waiting;

    /**
     * Creating the instance here also starts its consumer thread.
     */
    public static SkinTaskQueue getInstance() {
        if (instance == null) {
            instance = new SkinTaskQueue();
        }
        return instance;
    }

    private SkinTaskQueue() {
        this.lock = new Integer[0];
        this.running = true;
        this.waiting = false;
        this.queue = new ConcurrentLinkedQueue<>();
        this.startThread();
    }

    private void dispatch(SkinTask task) {
        SubscriptionUtils.runAsync(TaskRunnable.wrap(task));
    }

    /**
     * A null task is dropped without waking the consumer.
     */
    public void enqueue(SkinTask task) {
        if (task != null) {
            this.queue.offer(task);

            try {
                // waiting is set and read inside the lock, and the consumer rechecks the queue
                // there before waiting, so this notify cannot be missed.
                synchronized (this.lock) {
                    if (this.waiting) {
                        this.waiting = false;
                        this.lock.notify();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    protected void startThread() {
        (new Thread(this)).start();
    }

    public void shutdown() {
        // Cleared before the wake-up so the woken loop sees running as false and exits instead of
        // waiting again.
        this.running = false;

        try {
            synchronized (this.lock) {
                if (this.waiting) {
                    this.waiting = false;
                    this.lock.notify();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        instance = null;
        // The run loop holds its own reference to the queue, so nulling this field does not
        // disturb a task still in flight.
        this.queue = null;
    }

    @Override
    public void run() {
        final Queue<SkinTask> queue = this.queue;
        while (this.running) {
            SkinTask task = queue.poll();
            if (task != null) {
                boolean ret = task.execute();
                if (ret) {
                    this.dispatch(task);
                }
            } else {
                synchronized (this.lock) {
                    try {
                        // Rechecking under the lock keeps the thread from parking after shutdown,
                        // or after a task arrived between the poll and this point.
                        if (this.running && queue.isEmpty()) {
                            this.waiting = true;
                            this.lock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}
