/*
 * Adapts FloatEventBus events to a WatchFortSelectHeroView: the argument array of each event is
 * passed unchanged to the view's onHeroEvent.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import com.mivelin.multiplayermaster.floatwindow.manager.FloatEventBus;

final class HeroViewCallback implements FloatEventBus.EventListener {
	private final WatchFortSelectHeroView view;

	private HeroViewCallback(WatchFortSelectHeroView view) {
		this.view = view;
	}

	public static FloatEventBus.EventListener create(WatchFortSelectHeroView view) {
		return new HeroViewCallback(view);
	}

	@Override
	public void onEvent(Object[] args) {
		view.onHeroEvent(args);
	}

}
