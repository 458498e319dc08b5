package com.mivelin.multiplayermaster.core.async;

import c.f_2;
import c.j_2;

import java.util.concurrent.TimeUnit;

/**
 * This scheduler delays work with a timer and then hands the action to FrameCallbackQueue, so the
 * action runs from that queue's callback rather than on a worker thread.
 */
class WorkerScheduler extends f_2 {

	@Override
	public f_2.a_2 a() {
		return new ScheduleWorker();
	}

	static class ScheduleWorker extends f_2.a_2 {
		private final c.a.a.b_2 innerWorker;
		private volatile boolean unsubscribed;

		private ScheduleWorker() {
            // Each worker wraps actions through its own inner worker before it queues them.
            innerWorker = c.a.a.a_2.a().b();
		}

		@Override
		public j_2 a(c.c.a_2 action) {
			return a(action, 0L, TimeUnit.MILLISECONDS);
		}

		@Override
		public j_2 a(c.c.a_2 action, long delay, TimeUnit unit) {
			// Once the worker is unsubscribed, new schedules return an empty subscription and the
			// action is dropped.
			if (unsubscribed) {
				return c.j.e.b();
			} else {
				c.c.a_2 wrappedAction = innerWorker.a(action);
				return c.c_2.b(delay, unit).a(c.a.b.a_2.a()).b(DelayedCallAction.create(wrappedAction));
			}
		}

		@Override
		public boolean isUnsubscribed() {
			return unsubscribed;
		}

		@Override
		public void unsubscribe() {
			// Setting this flag stops only future schedules. Actions already on the timer or in
			// the queue still run.
			unsubscribed = true;
		}
	}
}
