/*
 * Adapts a FlowWarningPrompt to Listener: each signal() forwards to the prompt's fail(), and of()
 * is the only way to build one, as the constructor is private.
 */
package com.mivelin.multiplayermaster.utils.createroom;

import com.mivelin.multiplayermaster.listener.Listener;

/**
 * Cancel handler for the mobile-data warning; fails the flow.
 */
final class FlowWarningCancelListener
  implements Listener
{
  private final FlowWarningPrompt action;
  
  private FlowWarningCancelListener(FlowWarningPrompt action)
  {
    this.action = action;
  }
  
  public static Listener of(FlowWarningPrompt action)
  {
    return new FlowWarningCancelListener(action);
  }
  
  @Override
  public void signal()
  {
    this.action.fail();
  }
}
