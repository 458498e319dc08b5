/*
 * Asks GameListFragment.access$6500 whether the pending frame should draw; under the Android
 * pre-draw contract, returning false cancels the current drawing pass.
 */
package com.mivelin.multiplayermaster.ui;

import android.view.ViewTreeObserver;

final class PresenterPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  private final GameListFragment presenter;

  private PresenterPreDrawListener(GameListFragment presenter) {
    this.presenter = presenter;
  }

  @Override
  public boolean onPreDraw() {
    return GameListFragment.access$6500(presenter);
  }

  public static ViewTreeObserver.OnPreDrawListener create(GameListFragment presenter) {
    return new PresenterPreDrawListener(presenter);
  }
}
