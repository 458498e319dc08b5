/*
 * Pairs a body string with an int keyType, the same two values that each ICommentService call
 * sends as form fields. Both fields are public and unchecked.
 */
package com.mivelin.multiplayermaster.core.retrofit.comment;

public class NetRequestModel {
  public String body;
  public int keyType;

  public NetRequestModel() {
  }

  public String getBody() {
    return body;
  }

  public int getKeyType() {
    return keyType;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public void setKeyType(int keyType) {
    this.keyType = keyType;
  }
}
