/*
 * OK callback for the mobile-data warning in FlowWarningPrompt: signal() moves that one prompt
 * state forward with advance().
 */
package com.mivelin.multiplayermaster.utils.createroom;

import com.mivelin.multiplayermaster.listener.Listener;

final class FlowWarningConfirmListener
  implements Listener
{
  private final FlowWarningPrompt action;
  
  private FlowWarningConfirmListener(FlowWarningPrompt action)
  {
    this.action = action;
  }
  
  public static Listener of(FlowWarningPrompt action)
  {
    return new FlowWarningConfirmListener(action);
  }
  
  @Override
  public void signal()
  {
    this.action.advance();
  }
}
