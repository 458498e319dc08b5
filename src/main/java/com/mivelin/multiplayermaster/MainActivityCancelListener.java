package com.mivelin.multiplayermaster;

import android.content.DialogInterface;

import c.j_2;

final class MainActivityCancelListener implements DialogInterface.OnCancelListener {
  private final j_2 dialog;

  private MainActivityCancelListener(j_2 dialog) {
    this.dialog = dialog;
  }

  public static DialogInterface.OnCancelListener of(j_2 dialog) {
    return new MainActivityCancelListener(dialog);
  }

  @Override
  public void onCancel(DialogInterface dialog2) {
    MainActivity.onDialogCancel(this.dialog, dialog2);
  }
}
