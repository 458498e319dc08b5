/*
 * Single shared Comparator that casts both arguments to File and leaves the ordering entirely to
 * MapRecoveryActivity.access$4400.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import java.io.File;
import java.util.Comparator;

final class RecoveryFileComparator implements Comparator {
   private static final RecoveryFileComparator INSTANCE = new RecoveryFileComparator();

   private RecoveryFileComparator() {
   }

   public static Comparator getInstance() {
      return INSTANCE;
   }

   @Override
   public int compare(Object first, Object second) {
      return MapRecoveryActivity.access$4400((File) first, (File) second);
   }
}
