package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import c.c.b_2;

/**
 * onFinish must be set before this fires, or the call fails before dismiss.
 */
final class TickHandler implements b_2 {
  private final CountdownDialog dialog;

  private TickHandler(CountdownDialog dialog) {
    this.dialog = dialog;
  }

  public static b_2 of(CountdownDialog dialog) {
    return new TickHandler(dialog);
  }

  @Override public void call(Object o) {
    dialog.onFinish.call();
    dialog.dismiss();
  }
}
