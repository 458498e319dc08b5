/*
 * Command run for the onGameEnter event: on a qualifying enter it forwards the event, posts a
 * Blank event, marks the game as started and shows the overlay's hero window asynchronously.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.mainexport.command.Command;

/**
 * Handles "onGameEnter" for the overlay; args[0] is the session id, so an empty
 * payload throws.
 */
class HeroEnterListener
          extends Command
{
  final GameOverlayManager outer;
  
  HeroEnterListener(GameOverlayManager outer, String name, int minArgs)
  {
    super(name, minArgs);
    this.outer = outer;
  }
  
  @Override
  public void onExecute(String[] args)
  {
    GameState.sessionId = args[0];
    PlayerListManager.getInstance().getPlayers();
    // Passes when the state is idle and no game has started yet, or at any time while running;
    // once gameStarted is true, later enters while idle are ignored, because HeroLeaveListener
    // does not reset the flag.
    if (((GameState.isIdle()) && (!outer.gameStarted)) || (GameState.isRunning()))
    {
      ServiceHelper.sendEvent(name, args);
      EventBusUtils.postEvent(new ValueBoxes.Blank());
      outer.gameStarted = true;
      PlayerListManager.getInstance().markSelfReport();
      SubscriptionUtils.runAsync(OverlayEnterRunner.create(this));
      outer.heroView.onCreated();
    }
  }
}
