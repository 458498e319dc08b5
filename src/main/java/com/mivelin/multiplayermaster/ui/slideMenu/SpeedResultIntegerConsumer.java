/*
 * RxJava callback that casts each emitted item to Integer and passes it with the owning activity
 * to SpeedResultActivity.showDelay.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

final class SpeedResultIntegerConsumer implements rx.functions.Action1 {
   private final SpeedResultActivity owner;

   private SpeedResultIntegerConsumer(SpeedResultActivity owner) {
      this.owner = owner;
   }

   public static rx.functions.Action1 of(SpeedResultActivity owner) {
      return new SpeedResultIntegerConsumer(owner);
   }

   @Override
   public void call(Object value) {
      SpeedResultActivity.showDelay(owner, (Integer) value);
   }
}
