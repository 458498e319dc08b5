/*
 * RxJava success callback that casts each emitted item to FeedBackRsp and passes it with the
 * owning FeedBackActivity to FeedBackActivity.access$5500. An item of any other type throws
 * ClassCastException here.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.FeedBackRsp;

final class FeedBackResponseConsumer implements rx.functions.Action1 {
   private final FeedBackActivity owner;

   private FeedBackResponseConsumer(FeedBackActivity owner) {
      this.owner = owner;
   }

   public static rx.functions.Action1 of(FeedBackActivity owner) {
      return new FeedBackResponseConsumer(owner);
   }

   @Override
   public void call(Object response) {
      FeedBackActivity.access$5500(owner, (FeedBackRsp) response);
   }
}
