/*
 * Click listener bound to one VocationSelectDialog. Every click is forwarded unchanged, with the
 * clicked view, to that dialog's onClick method.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.view.View;

final class VocationClickListener implements View.OnClickListener {
	private final VocationSelectDialog owner;
	private VocationClickListener(VocationSelectDialog owner) {
		this.owner = owner;
	}
	public static View.OnClickListener create(VocationSelectDialog owner) {
		return new VocationClickListener(owner);
	}
	@Override
	public void onClick(View v) {
		this.owner.onClick(v);
	}
}
