/*
 * An Rx callback that holds a seat adapter and one of its view holders; each emitted Vocation is
 * shown in that holder through the adapter's showVocation.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import com.mivelin.multiplayermaster.core.model.wov.Vocation;

final class HeroVocationAction implements rx.functions.Action1 {
	private final WatchFortSelectHeroView.SeatAdapter first;
	private final WatchFortSelectHeroView.SeatViewHolder second;

	private HeroVocationAction(WatchFortSelectHeroView.SeatAdapter first, WatchFortSelectHeroView.SeatViewHolder second) {
		this.first = first;
		this.second = second;
	}

	public static rx.functions.Action1 create(WatchFortSelectHeroView.SeatAdapter first, WatchFortSelectHeroView.SeatViewHolder second) {
		return new HeroVocationAction(first, second);
	}

	@Override
	public void call(Object o) {
		// A value that is not a Vocation fails the cast with a ClassCastException.
		first.showVocation(second, (Vocation) o);
	}

}
