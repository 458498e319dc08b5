/*
 * Shared, stateless Func0 whose call runs SpeedResultActivity.measureDelay again each time and
 * returns its result.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

final class SpeedResultValueSupplier implements rx.functions.Func0 {
   private static final SpeedResultValueSupplier INSTANCE = new SpeedResultValueSupplier();

   private SpeedResultValueSupplier() {
   }

   public static rx.functions.Func0 getInstance() {
      return INSTANCE;
   }

   @Override
   public Object call() {
      return SpeedResultActivity.measureDelay();
   }
}
