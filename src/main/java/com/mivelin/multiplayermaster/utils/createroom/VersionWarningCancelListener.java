/*
 * Cancel callback for the version warning in VersionWarningPrompt: signal() ends that prompt state
 * with fail() instead of advancing it.
 */
package com.mivelin.multiplayermaster.utils.createroom;

import com.mivelin.multiplayermaster.listener.Listener;

final class VersionWarningCancelListener implements Listener {
  private final VersionWarningPrompt action;

  private VersionWarningCancelListener(VersionWarningPrompt action) {
    this.action = action;
  }

  public static Listener of(VersionWarningPrompt action) {
    return new VersionWarningCancelListener(action);
  }

  @Override
  public void signal() {
    this.action.fail();
  }
}
