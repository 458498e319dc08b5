/*
 * RxJava two-argument callback that casts both values to Integer and passes them in the same
 * order, with the owning fragment, to MyLatestJoinedFragment.updatePlayerCount.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

final class MyLatestJoinedPairConsumer implements rx.functions.Action2 {
   private final MyLatestJoinedFragment owner;

   private MyLatestJoinedPairConsumer(MyLatestJoinedFragment owner) {
      this.owner = owner;
   }

   public static rx.functions.Action2 of(MyLatestJoinedFragment owner) {
      return new MyLatestJoinedPairConsumer(owner);
   }

   @Override
   public void call(Object first, Object second) {
      MyLatestJoinedFragment.updatePlayerCount(owner, (Integer) first, (Integer) second);
   }
}
