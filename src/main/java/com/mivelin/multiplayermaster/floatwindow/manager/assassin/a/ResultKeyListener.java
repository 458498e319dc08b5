package com.mivelin.multiplayermaster.floatwindow.manager.assassin.a;

import android.view.KeyEvent;
import android.view.View;

/**
 * Dismisses the result dialog on the back key and consumes it; other keys pass through.
 */
final class ResultKeyListener implements View.OnKeyListener {
  private final AssassinResultDialog dialog;

  private ResultKeyListener(AssassinResultDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnKeyListener create(AssassinResultDialog dialog) {
    return new ResultKeyListener(dialog);
  }

  public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
    // This fires for both down and up events, so dismiss can run twice; the parent check in
    // dismiss makes the second call a no-op.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      dialog.dismiss();
      return true;
    }
    return false;
  }
}
