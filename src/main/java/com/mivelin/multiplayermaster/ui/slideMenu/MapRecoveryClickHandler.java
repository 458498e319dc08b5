/*
 * Click listener that calls onCancelClick directly on the owning MapRecoveryActivity with the
 * clicked view. Its only field is that activity reference.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.view.View;
import android.view.View.OnClickListener;

final class MapRecoveryClickHandler implements OnClickListener {
   private final MapRecoveryActivity owner;

   private MapRecoveryClickHandler(MapRecoveryActivity owner) {
      this.owner = owner;
   }

   public static OnClickListener of(MapRecoveryActivity owner) {
      return new MapRecoveryClickHandler(owner);
   }

   @Override
   public void onClick(View view) {
      owner.onCancelClick(view);
   }
}
