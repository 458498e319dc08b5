/*
 * Cancel callback for NetworkCheckTask's network dialog. Pressing cancel fails the task, ending
 * the join flow at that step.
 */
package com.mivelin.multiplayermaster.utils.connect;

import com.mivelin.multiplayermaster.listener.Listener;

final class NetworkCancelAction implements Listener {
  private final NetworkCheckTask task;

  private NetworkCancelAction(NetworkCheckTask task) {
    this.task = task;
  }

  public static Listener create(NetworkCheckTask task) {
    return new NetworkCancelAction(task);
  }

  @Override
  public void signal() {
    this.task.fail();
  }
}
