/*
 * Forwards the index picked in a share ChoiceDialog to MainActivity.onSelectForShareSuccess,
 * together with the activity that was bound when this listener was created.
 */
package com.mivelin.multiplayermaster;

import com.mivelin.multiplayermaster.ui.ChoiceDialog;

final class MainActivityShareSelectCallback implements ChoiceDialog.ChoiceListener {
  private final MainActivity activity;

  private MainActivityShareSelectCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static ChoiceDialog.ChoiceListener of(MainActivity activity) {
    return new MainActivityShareSelectCallback(activity);
  }

  @Override
  public void onSelected(int i) {
    MainActivity.onSelectForShareSuccess(this.activity, i);
  }
}
