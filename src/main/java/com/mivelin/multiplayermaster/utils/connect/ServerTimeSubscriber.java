package com.mivelin.multiplayermaster.utils.connect;

import c.c.b_2;

final class ServerTimeSubscriber implements b_2 {
  private final ServerConnectTask owner;

  private ServerTimeSubscriber(ServerConnectTask owner) {
    this.owner = owner;
  }

  public static b_2 create(ServerConnectTask owner) {
    return new ServerTimeSubscriber(owner);
  }

  @Override
  public void call(Object data) {
    owner.onReceiveServerTime((Long) data);
  }
}
