/*
 * An Rx callback bound to one WatchFortSelectHeroView that casts each emitted value to Long and
 * starts hero selection with it.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

final class HeroIdAction implements rx.functions.Action1 {
	private final WatchFortSelectHeroView view;

	private HeroIdAction(WatchFortSelectHeroView view) {
		this.view = view;
	}

	public static rx.functions.Action1 create(WatchFortSelectHeroView view) {
		return new HeroIdAction(view);
	}

	@Override
	public void call(Object o) {
		view.startSelectingHero((Long) o);
	}

}
