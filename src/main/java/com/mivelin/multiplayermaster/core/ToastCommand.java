/*
 * Command that hands its arguments to a ToastTask and runs that task through
 * SubscriptionUtils.runAsync, instead of showing the toast in place.
 */
package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.mainexport.command.Command;

class ToastCommand extends Command {
  final GameBridge gameBridge;

  ToastCommand(GameBridge gameBridge, String name, int argNum) {
    super(name, argNum);
    this.gameBridge = gameBridge;
  }

  @Override
  public void onExecute(final String[] args) {
    SubscriptionUtils.runAsync(ToastTask.create(args));
  }
}
