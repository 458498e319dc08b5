package com.mivelin.multiplayermaster.core.async;

import c.c.a_2;

/**
 * This adapts an action with no arguments into a Runnable so it can go on the frame queue.
 */
final class ActionRunnable implements Runnable {

	private ActionRunnable(a_2 action) {
		this.action = action;
	}

	public static ActionRunnable create(a_2 action) {
		return new ActionRunnable(action);
	}

	@Override
	public void run() {
		action.call();
	}

    private final a_2 action;
}
