/*
 * OK callback for the install dialog shown by GameInstallCheckTask. It opens the game's store page
 * using the context captured when the dialog was built.
 */
package com.mivelin.multiplayermaster.utils.connect;

import android.content.Context;

import com.mivelin.multiplayermaster.listener.Listener;

final class OpenStoreAction implements Listener {
  private final Context context;

  private OpenStoreAction(Context context) {
    this.context = context;
  }

  public static Listener create(Context context) {
    return new OpenStoreAction(context);
  }

  @Override
  public void signal() {
    GameInstallCheckTask.openGameStore(context);
  }
}
