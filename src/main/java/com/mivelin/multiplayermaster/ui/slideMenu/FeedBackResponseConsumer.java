package com.mivelin.multiplayermaster.ui.slideMenu;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.FeedBackRsp;

/**
 * Success callback for sending feedback; the cast assumes the stream emits FeedBackRsp.
 */
final class FeedBackResponseConsumer implements c.c.b_2 {
   private final FeedBackActivity owner;

   private FeedBackResponseConsumer(FeedBackActivity owner) {
      this.owner = owner;
   }

   public static c.c.b_2 of(FeedBackActivity owner) {
      return new FeedBackResponseConsumer(owner);
   }

   @Override
   public void call(Object response) {
      FeedBackActivity.access$5500(owner, (FeedBackRsp) response);
   }
}
