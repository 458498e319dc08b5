/*
 * Scheduler whose workers wait with an Rx timer, move the tick to the Android main thread, then
 * post the action to FrameCallbackQueue. Each action first passes through the RxAndroid schedulers
 * hook's onSchedule.
 */
package com.mivelin.multiplayermaster.core.async;

import rx.Scheduler;
import rx.Subscription;

import java.util.concurrent.TimeUnit;

class WorkerScheduler extends Scheduler {

	@Override
	public Scheduler.Worker createWorker() {
		return new ScheduleWorker();
	}

	static class ScheduleWorker extends Scheduler.Worker {
		private final rx.android.plugins.RxAndroidSchedulersHook innerWorker;
		private volatile boolean unsubscribed;

		private ScheduleWorker() {
            innerWorker = rx.android.plugins.RxAndroidPlugins.getInstance().getSchedulersHook();
		}

		@Override
		public Subscription schedule(rx.functions.Action0 action) {
			// Immediate work becomes a zero-millisecond timer, so it still takes the main-thread
			// hop and the queue.
			return schedule(action, 0L, TimeUnit.MILLISECONDS);
		}

		@Override
		public Subscription schedule(rx.functions.Action0 action, long delay, TimeUnit unit) {
			if (unsubscribed) {
				return rx.subscriptions.Subscriptions.unsubscribed();
			} else {
				rx.functions.Action0 wrappedAction = innerWorker.onSchedule(action);
				return rx.Observable.timer(delay, unit).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(DelayedCallAction.create(wrappedAction));
			}
		}

		@Override
		public boolean isUnsubscribed() {
			return unsubscribed;
		}

		@Override
		public void unsubscribe() {
			// Only later schedule calls check this flag; subscriptions schedule already returned
			// are cancelled only through their own unsubscribe.
			unsubscribed = true;
		}
	}
}
