/*
 * Stateless Rx error callback shared through one instance. It prints the received Throwable's
 * stack trace, and any non-Throwable argument throws ClassCastException.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.friend;

import rx.functions.Action1;

final class ThrowableLogAction implements Action1 {

  private static final ThrowableLogAction INSTANCE = new ThrowableLogAction();

  private ThrowableLogAction() {
  }

  public static Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    ((Throwable) o).printStackTrace();
  }
}
