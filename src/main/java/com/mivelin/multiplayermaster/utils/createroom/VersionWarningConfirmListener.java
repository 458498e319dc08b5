/*
 * OK callback for the version warning in VersionWarningPrompt: signal() moves that prompt state
 * forward with advance().
 */
package com.mivelin.multiplayermaster.utils.createroom;

import com.mivelin.multiplayermaster.listener.Listener;

final class VersionWarningConfirmListener implements Listener {
  private final VersionWarningPrompt action;

  private VersionWarningConfirmListener(VersionWarningPrompt action) {
    this.action = action;
  }

  public static Listener of(VersionWarningPrompt action) {
    return new VersionWarningConfirmListener(action);
  }

  @Override
  public void signal() {
    this.action.advance();
  }
}
