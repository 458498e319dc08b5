/*
 * Shared Rx error callback that casts its argument to Throwable and prints its stack trace to
 * standard error.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import rx.functions.Action1;

final class StackTracePrinter implements Action1 {
  private static final StackTracePrinter INSTANCE = new StackTracePrinter();

  private StackTracePrinter() {}

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object o) {
    Throwable t = (Throwable) o;
    t.printStackTrace();
  }
}
