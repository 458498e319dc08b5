/*
 * Shared stateless Rx error callback that casts its argument to Throwable and logs it with an
 * empty message, without touching any dialog.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import rx.functions.Action1;

final class ErrorLogger implements Action1 {
  private static final ErrorLogger INSTANCE = new ErrorLogger();

  private ErrorLogger() {}

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override public void call(Object o) {
    Throwable t = (Throwable) o;
    com.orhanobut.logger.Logger.e(t, "");
  }
}
