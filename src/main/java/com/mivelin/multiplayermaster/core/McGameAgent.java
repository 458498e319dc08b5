/*
 * Loads the native libraries, fills GameBridge's command table and names Cpp2Jvm as the class that
 * native code calls back into. All of this happens once, when the eagerly built instance is
 * created. Calls in the other direction go through callWithArgs, which turns every argument into a
 * string.
 */
package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.jni.JniBridge;
import com.mivelin.multiplayermaster.mainexport.AppContext;

public class McGameAgent {
  private static McGameAgent instance = new McGameAgent();

  private McGameAgent() {
    // Both libraries have to be loaded before setCallbackClass, a native method, can be bound.
    com.getkeepsafe.relinker.ReLinker.loadLibrary(AppContext.getApplication(), "substrate");
    com.getkeepsafe.relinker.ReLinker.loadLibrary(AppContext.getApplication(), "mccore");

    GameBridge.getInstance().registerHandlers();
    setCallbackClass(Cpp2Jvm.class);
  }

  public static McGameAgent getInstance() {
    return instance;
  }

  private native void setCallbackClass(Class<?> clazz);

  private native String[] call(String... args);

  public void setSessionId(int sessionId) {
    GameState.getInstance().setPlayerCount(sessionId);
    JniBridge.init(sessionId);
  }

  public void applyOption(boolean joingame) {
    if (joingame) {
      McLauncher.setAutoLoadLevel(false);
      McLauncher.setServerVisible(joingame);
    }
  }

  public String[] invoke(String name, Object... args) {
    return callWithArgs(org.apache.commons.lang3.ArrayUtils.addAll(new Object[]{name}, args));
  }

  public String[] callWithArgs(Object... args) {
    String[] strings = new String[args.length];
    for (int i = 0; i < strings.length; ++i) {
      // null becomes an empty string and every other value goes through String.valueOf, so
      // invoke("rand", 1, null) sends rand, 1 and an empty string.
      if (args[i] == null) {
        strings[i] = "";
      } else {
        strings[i] = String.valueOf(args[i]);
      }
    }
    return call(strings);
  }

  public void init() {

  }

  public void shutdown() {
    JniBridge.stop();
    McLauncher.setAutoLoadLevel(false);
  }
}
