/*
 * OK callback for the player-limit dialog of MaxPlayersPrompt: signal() moves that prompt state
 * forward with advance().
 */
package com.mivelin.multiplayermaster.utils.createroom;

import com.mivelin.multiplayermaster.listener.Listener;

final class MaxPlayersConfirmListener implements Listener {
  private final MaxPlayersPrompt action;

  private MaxPlayersConfirmListener(MaxPlayersPrompt action) {
    this.action = action;
  }

  public static Listener of(MaxPlayersPrompt action) {
    return new MaxPlayersConfirmListener(action);
  }

  @Override
  public void signal() {
    this.action.advance();
  }
}
