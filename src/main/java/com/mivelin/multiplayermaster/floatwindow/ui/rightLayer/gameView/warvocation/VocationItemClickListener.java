/*
 * Item-click listener bound to one VocationSelectDialog. It forwards all four arguments, the
 * adapter view, clicked row, position and id, unchanged to that dialog's onItemClick method.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.view.View;
import android.widget.AdapterView;

final class VocationItemClickListener implements AdapterView.OnItemClickListener {
	private final VocationSelectDialog owner;
	private VocationItemClickListener(VocationSelectDialog owner) {
		this.owner = owner;
	}
	public static AdapterView.OnItemClickListener create(VocationSelectDialog owner) {
		return new VocationItemClickListener(owner);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		this.owner.onItemClick(parent, v, position, id);
	}
}
