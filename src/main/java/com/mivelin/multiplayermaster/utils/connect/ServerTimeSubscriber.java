/*
 * Adapter that casts each emitted value to Long and passes it, with the owning ServerConnectTask,
 * to ServerConnectTask.onDelayElapsed.
 */
package com.mivelin.multiplayermaster.utils.connect;

import rx.functions.Action1;

final class ServerTimeSubscriber implements Action1 {
  private final ServerConnectTask owner;

  private ServerTimeSubscriber(ServerConnectTask owner) {
    this.owner = owner;
  }

  public static Action1 create(ServerConnectTask owner) {
    return new ServerTimeSubscriber(owner);
  }

  @Override
  public void call(Object data) {
    ServerConnectTask.onDelayElapsed(owner, (Long) data);
  }
}
