/*
 * Runnable bound to one SpeedResultActivity. Each run calls SpeedResultActivity.deleteShotFile
 * with that activity.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

final class SpeedResultRefreshRunnable implements Runnable {
   private final SpeedResultActivity owner;

   private SpeedResultRefreshRunnable(SpeedResultActivity owner) {
      this.owner = owner;
   }

   public static Runnable of(SpeedResultActivity owner) {
      return new SpeedResultRefreshRunnable(owner);
   }

   @Override
   public void run() {
      SpeedResultActivity.deleteShotFile(owner);
   }
}
