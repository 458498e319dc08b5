/*
 * Mutable state for one player invite: user id, name, url, a game number and two flags that track
 * the send.
 */
package com.mivelin.multiplayermaster.floatwindow.bean;

public class PlayerInviteBean
{
  /**
   * Starts at -1, which is distinct from any game number of 0 or above that setGame assigns.
   */
  private int game = -1;
  private boolean hasSent;
  private String name;
  /**
   * isSending and hasSent are independent flags, and nothing here clears one when the other is
   * set, so callers update both.
   */
  private boolean isSending = false;
  private String url;
  private int userId;

  public int getGame()
  {
    return this.game;
  }

  public String getName()
  {
    return this.name;
  }

  public String getUrl()
  {
    return this.url;
  }

  public int getUserId()
  {
    return this.userId;
  }

  public boolean isHasSent()
  {
    return this.hasSent;
  }

  public boolean isSending()
  {
    return this.isSending;
  }

  public void setGame(int game)
  {
    this.game = game;
  }

  public void setHasSent(boolean hasSent)
  {
    this.hasSent = hasSent;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setSending(boolean isSending)
  {
    this.isSending = isSending;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public void setUserId(int userId)
  {
    this.userId = userId;
  }
}
