/*
 * Handles onLeaveGameCalled by running OverlayExitRunner asynchronously, which opens the exit
 * confirmation dialog; confirming that dialog makes the native layer leave the game, and onRemoved
 * does nothing.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.command.Command;

class HeroExitListener
          extends Command
{
  final GameOverlayManager outer;
  
  HeroExitListener(GameOverlayManager outer, String name)
  {
    super(name);
    this.outer = outer;
  }
  
  @Override
  public void onExecute(String[] args)
  {
    SubscriptionUtils.runAsync(OverlayExitRunner.create(this));
  }
  
  @Override
  public void onRemoved() {}
}
