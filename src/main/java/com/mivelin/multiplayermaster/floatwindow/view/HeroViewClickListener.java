/*
 * A click listener that passes the clicked view straight to the bound WatchFortSelectHeroView's
 * onSelectHeroClick handler.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.view.View;

final class HeroViewClickListener implements View.OnClickListener {
	private final WatchFortSelectHeroView view;

	private HeroViewClickListener(WatchFortSelectHeroView view) {
		this.view = view;
	}

	public static View.OnClickListener create(WatchFortSelectHeroView view) {
		return new HeroViewClickListener(view);
	}

	@Override
	public void onClick(View v) {
		view.onSelectHeroClick(v);
	}

}
