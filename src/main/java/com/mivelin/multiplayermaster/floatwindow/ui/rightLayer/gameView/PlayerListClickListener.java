/*
 * Click listener that forwards every click, with its View, to the adapter's onClick, so one
 * adapter method handles clicks from every view it is set on.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import android.view.View;

final class PlayerListClickListener implements View.OnClickListener {
  private final PlayerListAdapter adapter;

  private PlayerListClickListener(PlayerListAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener of(PlayerListAdapter adapter) {
    return new PlayerListClickListener(adapter);
  }

  @Override public void onClick(View v) {
    adapter.onClick(v);
  }
}
