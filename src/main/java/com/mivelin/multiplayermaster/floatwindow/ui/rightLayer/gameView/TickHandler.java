/*
 * Finish-tick callback that runs the dialog's onFinish and then dismisses the dialog, so onFinish
 * must be set before the tick.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import rx.functions.Action1;

final class TickHandler implements Action1 {
  private final CountdownDialog dialog;

  private TickHandler(CountdownDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 of(CountdownDialog dialog) {
    return new TickHandler(dialog);
  }

  @Override public void call(Object o) {
    dialog.onFinish.call();
    dialog.dismiss();
  }
}
