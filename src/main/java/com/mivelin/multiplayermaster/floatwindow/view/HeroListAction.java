/*
 * An Rx callback bound to one WatchFortSelectHeroView that casts each emitted value to a raw List
 * and passes it to initHeroList.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import java.util.List;

final class HeroListAction implements rx.functions.Action1 {
	private final WatchFortSelectHeroView view;

	private HeroListAction(WatchFortSelectHeroView view) {
		this.view = view;
	}

	public static rx.functions.Action1 create(WatchFortSelectHeroView view) {
		return new HeroListAction(view);
	}

	@Override
	public void call(Object o) {
		view.initHeroList((List) o);
	}

}
