/*
 * A single shared Rx callback that casts its argument to Throwable and passes it to the static
 * error handler of WatchFortSelectHeroView.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

final class HeroErrorAction implements rx.functions.Action1 {
	private HeroErrorAction() {
	}

	private static final HeroErrorAction instance = new HeroErrorAction();

	public static rx.functions.Action1 getInstance() {
		return instance;
	}

	@Override
	public void call(Object o) {
		WatchFortSelectHeroView.onSelectingHeroError((Throwable) o);
	}

}
