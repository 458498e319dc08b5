package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.mainexport.command.CommandRouter;

public class Cpp2Jvm {

  public static String[] call(String[] args) {
    // The game's side (the float window's router) takes the calls that it holds, the app's router the others.
    CommandRouter router = args.length > 0 && BaseMultiplayer.getInstance().hasHandler(args[0]) ? BaseMultiplayer.getInstance() : GameBridge.getInstance();
    String[] result = router.dispatchSafely(args);
    return result == null ? new String[0] : result;
  }
}
