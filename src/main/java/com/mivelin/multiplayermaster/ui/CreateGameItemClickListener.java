/*
 * Passes each adapter item click to CreateGameActivity.access$6000, along with the captured
 * activity, the parent view, the item view, the position and the row id.
 */
package com.mivelin.multiplayermaster.ui;

import android.view.View;
import android.widget.AdapterView;

final class CreateGameItemClickListener implements AdapterView.OnItemClickListener {
  private final CreateGameActivity activity;

  private CreateGameItemClickListener(CreateGameActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView p1, View p2, int p3, long p4) {
    CreateGameActivity.access$6000(activity, p1, p2, p3, p4);
  }

  public static AdapterView.OnItemClickListener create(CreateGameActivity activity) {
    return new CreateGameItemClickListener(activity);
  }
}
