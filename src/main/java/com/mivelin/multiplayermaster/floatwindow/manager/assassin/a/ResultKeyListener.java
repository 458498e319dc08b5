package com.mivelin.multiplayermaster.floatwindow.manager.assassin.a;

import android.view.KeyEvent;
import android.view.View;

/**
 * Dismisses the result dialog on key code 4, the back key, and consumes it; other keys pass
 * through.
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
    boolean retVal = false;
    // This fires for both down and up events, so dismiss can run twice; the parent check in
    // dismiss makes the second call a no-op.
    if (keyCode == 4) {
      dialog.dismiss();
      retVal = true;
    }
    return retVal;
  }
}
