package com.mivelin.multiplayermaster.ui.slideMenu;

/**
 * Stateless, so one shared instance serves every subscriber; call takes no owner.
 */
final class SpeedResultValueSupplier implements c.c.e {
   private static final SpeedResultValueSupplier INSTANCE = new SpeedResultValueSupplier();

   private SpeedResultValueSupplier() {
   }

   public static c.c.e getInstance() {
      return INSTANCE;
   }

   @Override
   public Object call() {
      return SpeedResultActivity.access$5600();
   }
}
