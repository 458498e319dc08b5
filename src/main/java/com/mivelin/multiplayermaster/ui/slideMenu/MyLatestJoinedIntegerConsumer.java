/*
 * RxJava callback that casts each emitted item to Integer and passes it to markRoomInactive on the
 * owning MyLatestJoinedFragment.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

final class MyLatestJoinedIntegerConsumer implements rx.functions.Action1 {
   private final MyLatestJoinedFragment owner;

   private MyLatestJoinedIntegerConsumer(MyLatestJoinedFragment owner) {
      this.owner = owner;
   }

   public static rx.functions.Action1 of(MyLatestJoinedFragment owner) {
      return new MyLatestJoinedIntegerConsumer(owner);
   }

   @Override
   public void call(Object value) {
      owner.markRoomInactive((Integer) value);
   }
}
