/*
 * Cancel listener for StartGameTask's loading dialog. Cancelling stops the task and, when
 * ServerConnector is in visitor-login mode, also switches area.
 */
package com.mivelin.multiplayermaster.utils.connect;

import android.content.DialogInterface;

import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;

final class StartGameCancelListener implements DialogInterface.OnCancelListener {
  private final StartGameTask task;

  private StartGameCancelListener(StartGameTask task) {
    this.task = task;
  }

  public static DialogInterface.OnCancelListener create(StartGameTask task) {
    return new StartGameCancelListener(task);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // stop runs before the area switch, so the task is halted whatever the login mode.
    task.stop();
    com.orhanobut.logger.Logger.i("tbw===================");
    if(ServerConnector.getInstance().visitorLogin){
      ServerConnector.getInstance().switchArea();
    }
  }
}
