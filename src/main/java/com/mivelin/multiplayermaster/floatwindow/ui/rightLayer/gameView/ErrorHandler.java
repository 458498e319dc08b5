package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import c.c.b_2;

/**
 * Logs the error and closes the dialog without calling onFinish.
 */
final class ErrorHandler implements b_2 {
  private final CountdownDialog dialog;

  private ErrorHandler(CountdownDialog dialog) {
    this.dialog = dialog;
  }

  public static b_2 of(CountdownDialog dialog) {
    return new ErrorHandler(dialog);
  }

  @Override public void call(Object o) {
    Throwable t = (Throwable) o;
    com.b.a.b_2.e(t);
    dialog.dismiss();
  }
}
