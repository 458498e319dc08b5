/*
 * Forwards list item clicks, with all four arguments unchanged, to the bound
 * WatchFortSelectHeroView's onHeroItemClick.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.view.View;
import android.widget.AdapterView;

final class HeroItemClickListener implements AdapterView.OnItemClickListener {
	private final WatchFortSelectHeroView view;

	private HeroItemClickListener(WatchFortSelectHeroView view) {
		this.view = view;
	}

	public static AdapterView.OnItemClickListener create(WatchFortSelectHeroView view) {
		return new HeroItemClickListener(view);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		// The field shadows the parameter named view, so this.view is the hero view and view is
		// the clicked row.
		this.view.onHeroItemClick(adapterView, view, i, l);
	}

}
