/*
 * Shared, stateless Rx error callback that prints the stack trace of the Throwable it receives;
 * any non-Throwable argument throws ClassCastException.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {

  private static final ErrorLogAction INSTANCE = new ErrorLogAction();

  private ErrorLogAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    ((Throwable) o).printStackTrace();
  }
}
