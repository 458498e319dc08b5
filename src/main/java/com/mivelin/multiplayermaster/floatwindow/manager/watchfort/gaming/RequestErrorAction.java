/*
 * Error handler for the hero vocation request made in GamingPresenter.reset; it casts the error to
 * Throwable and prints its stack trace.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

final class RequestErrorAction implements rx.functions.Action1 {
  private static final RequestErrorAction instance = new RequestErrorAction();

  private RequestErrorAction() {
  }

  public static rx.functions.Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object value) {
    ((Throwable) value).printStackTrace();
  }
}
