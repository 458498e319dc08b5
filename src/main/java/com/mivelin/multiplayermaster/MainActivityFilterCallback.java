/*
 * Forwards the index picked in a ChoiceDialog to MainActivity.onFilterSelected, together with the
 * activity that was bound when this listener was created.
 */
package com.mivelin.multiplayermaster;

import com.mivelin.multiplayermaster.ui.ChoiceDialog;

final class MainActivityFilterCallback implements ChoiceDialog.ChoiceListener {
  private final MainActivity activity;

  private MainActivityFilterCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static ChoiceDialog.ChoiceListener of(MainActivity activity) {
    return new MainActivityFilterCallback(activity);
  }

  @Override
  public void onSelected(int i) {
    MainActivity.onFilterSelected(this.activity, i);
  }
}
