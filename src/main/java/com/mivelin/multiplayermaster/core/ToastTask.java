/*
 * Shows a toast for a toast command. args[0] is first looked up as a string resource name in the
 * app package. If getIdentifier finds it (a non-zero id), that resource's text is shown; otherwise
 * args[0] itself is shown as the text. args[1] is parsed and passed as showText's second argument.
 */
package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.command.Command;

final class ToastTask implements Runnable {
  private final String[] args;

  private ToastTask(String[] args) {
    this.args = args;
  }

  public static Runnable create(String[] args) {
    return new ToastTask(args);
  }

  @Override
  public void run() {
    int resId = AppContext.getResources2().getIdentifier(args[0], "string", AppContext.getPackageName2());
    if (resId != 0) {
      ToastUtils.showText(AppContext.getResources2().getString(resId), Command.parseInt(args[1]));
    } else {
      ToastUtils.showText(args[0], Command.parseInt(args[1]));
    }
  }
}
