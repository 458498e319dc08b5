/*
 * Process-wide map from an int id to a string. PasswordPromptTask and PasswordOkListener key it by
 * creator id to remember an accepted room password.
 */
package com.mivelin.multiplayermaster.utils.connect;

import java.util.Map;
import java.util.TreeMap;

public class ServerAreaRegistry {
  private static ServerAreaRegistry instance = new ServerAreaRegistry();
  private Map<Integer, String> entries = new TreeMap<>();

  private ServerAreaRegistry() {
  }

  public static ServerAreaRegistry getInstance() {
    return instance;
  }

  /**
   * Returns null for an id that was never stored.
   */
  public String getServerName(int userId) {
    return this.entries.get(userId);
  }

  public void putServerName(int key, String val) {
    this.entries.put(key, val);
  }
}
