package com.mivelin.multiplayermaster.core;

public class Cpp2Jvm {

  public static String[] call(String[] args) {
    String[] result = GameBridge.getInstance().dispatchSafely(args);
    return result == null ? new String[0] : result;
  }
}
