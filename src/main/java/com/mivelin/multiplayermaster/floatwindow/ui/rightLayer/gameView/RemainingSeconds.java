package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import c.c.f;

/**
 * Turns a tick index into the seconds left, e.g. with countdown 3, tick 1 gives 2.
 */
final class RemainingSeconds implements f {
  private final CountdownDialog dialog;

  private RemainingSeconds(CountdownDialog dialog) {
    this.dialog = dialog;
  }

  public static f of(CountdownDialog dialog) {
    return new RemainingSeconds(dialog);
  }

  @Override public Object call(Object o) {
    Long remainingSeconds = (Long) o;
    return dialog.countdown - remainingSeconds;
  }
}
