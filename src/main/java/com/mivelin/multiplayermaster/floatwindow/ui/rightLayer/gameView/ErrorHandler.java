/*
 * Error callback for the dialog's finish timer: casts the item to Throwable, logs it with an empty
 * message, then dismisses the dialog so it does not stay open.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import rx.functions.Action1;

final class ErrorHandler implements Action1 {
  private final CountdownDialog dialog;

  private ErrorHandler(CountdownDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 of(CountdownDialog dialog) {
    return new ErrorHandler(dialog);
  }

  @Override public void call(Object o) {
    Throwable t = (Throwable) o;
    com.orhanobut.logger.Logger.e(t, "");
    dialog.dismiss();
  }
}
