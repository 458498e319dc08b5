/*
 * Handles onGameLeave for the overlay: it forwards the event through ServiceHelper, posts a Stub
 * event, clears the player list's report times and hides the hero window asynchronously through
 * OverlayLeaveRunner.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.mainexport.command.Command;

class HeroLeaveListener
          extends Command
{
  final GameOverlayManager outer;
  
  HeroLeaveListener(GameOverlayManager outer, String name)
  {
    super(name);
    this.outer = outer;
  }
  
  @Override
  public void onExecute(String[] args)
  {
    ServiceHelper.sendEvent(name, args);
    EventBusUtils.postEvent(new ValueBoxes.Stub());
    PlayerListManager.getInstance().clearReportTimes();
    SubscriptionUtils.runAsync(OverlayLeaveRunner.create(this));
  }
}
