/*
 * Adapts an RxJava Action0 to a Runnable, so run() calls the wrapped action; instances come only
 * from create().
 */
package com.mivelin.multiplayermaster.core.async;

import rx.functions.Action0;

final class ActionRunnable implements Runnable {

	private ActionRunnable(Action0 action) {
		this.action = action;
	}

	public static ActionRunnable create(Action0 action) {
		return new ActionRunnable(action);
	}

	@Override
	public void run() {
		action.call();
	}

    private final Action0 action;
}
