/*
 * Click listener bound to one PlayerListAdapter. Every click is forwarded unchanged, with the
 * clicked view, to that adapter's onClick method.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.view.View;

final class PlayerListClickListener implements View.OnClickListener {
	private final PlayerListAdapter owner;
	private PlayerListClickListener(PlayerListAdapter owner) {
		this.owner = owner;
	}
	public static View.OnClickListener create(PlayerListAdapter owner) {
		return new PlayerListClickListener(owner);
	}
	@Override
	public void onClick(View v) {
		this.owner.onClick(v);
	}
}
