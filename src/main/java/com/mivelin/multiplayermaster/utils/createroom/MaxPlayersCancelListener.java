/*
 * Cancel callback for the player-limit dialog of MaxPlayersPrompt: signal() ends that prompt state
 * with fail() instead of advancing it.
 */
package com.mivelin.multiplayermaster.utils.createroom;

import com.mivelin.multiplayermaster.listener.Listener;

final class MaxPlayersCancelListener implements Listener {
  private final MaxPlayersPrompt action;

  private MaxPlayersCancelListener(MaxPlayersPrompt action) {
    this.action = action;
  }

  public static Listener of(MaxPlayersPrompt action) {
    return new MaxPlayersCancelListener(action);
  }

  @Override
  public void signal() {
    this.action.fail();
  }
}
