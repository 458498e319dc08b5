/*
 * A Runnable bound to one WatchFortSelectHeroView whose run calls doRefreshHeroView, so the
 * refresh can be posted or scheduled.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

final class HeroViewRefreshRunnable implements Runnable {
	private final WatchFortSelectHeroView view;

	private HeroViewRefreshRunnable(WatchFortSelectHeroView view) {
		this.view = view;
	}

	public static Runnable create(WatchFortSelectHeroView view) {
		return new HeroViewRefreshRunnable(view);
	}

	@Override
	public void run() {
		view.doRefreshHeroView();
	}

}
