/*
 * OK callback for NetworkCheckTask's network dialog. It advances the task directly, without
 * checking the network again.
 */
package com.mivelin.multiplayermaster.utils.connect;

import com.mivelin.multiplayermaster.listener.Listener;

final class NetworkRetryAction implements Listener {
  private final NetworkCheckTask task;

  private NetworkRetryAction(NetworkCheckTask task) {
    this.task = task;
  }

  public static Listener create(NetworkCheckTask task) {
    return new NetworkRetryAction(task);
  }

  @Override
  public void signal() {
    this.task.advance();
  }
}
