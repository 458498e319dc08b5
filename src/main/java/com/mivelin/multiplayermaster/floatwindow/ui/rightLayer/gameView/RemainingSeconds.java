/*
 * Turns the interval's tick index into seconds left by subtracting it from the dialog's countdown:
 * with countdown 3, ticks 0 to 3 become 3, 2, 1, 0.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import rx.functions.Func1;

final class RemainingSeconds implements Func1 {
  private final CountdownDialog dialog;

  private RemainingSeconds(CountdownDialog dialog) {
    this.dialog = dialog;
  }

  public static Func1 of(CountdownDialog dialog) {
    return new RemainingSeconds(dialog);
  }

  @Override public Object call(Object o) {
    Long remainingSeconds = (Long) o;
    return dialog.countdown - remainingSeconds;
  }
}
