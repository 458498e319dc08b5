/*
 * RxJava error callback that casts each delivered object to Throwable and passes it, with the
 * owning FeedBackActivity, to FeedBackActivity.access$5600.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

final class FeedBackErrorConsumer implements rx.functions.Action1 {
   private final FeedBackActivity owner;

   private FeedBackErrorConsumer(FeedBackActivity owner) {
      this.owner = owner;
   }

   public static rx.functions.Action1 of(FeedBackActivity owner) {
      return new FeedBackErrorConsumer(owner);
   }

   @Override
   public void call(Object error) {
      FeedBackActivity.access$5600(owner, (Throwable) error);
   }
}
