/*
 * Forwards the index picked in a ChoiceDialog to MainActivity.showHideDialog, together with the
 * activity that was bound when this listener was created.
 */
package com.mivelin.multiplayermaster;

import com.mivelin.multiplayermaster.ui.ChoiceDialog;

final class MainActivityHideDialogCallback implements ChoiceDialog.ChoiceListener {
  private final MainActivity activity;

  private MainActivityHideDialogCallback(MainActivity activity) {
    this.activity = activity;
  }

  public static ChoiceDialog.ChoiceListener of(MainActivity activity) {
    return new MainActivityHideDialogCallback(activity);
  }

  @Override
  public void onSelected(int i) {
    MainActivity.showHideDialog(this.activity, i);
  }
}
