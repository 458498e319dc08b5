/*
 * Click listener that passes each click, with the owning SpeedResultActivity and the clicked view,
 * to SpeedResultActivity.onShareClick.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.view.View;

final class SpeedResultClickHandler implements View.OnClickListener {
   private final SpeedResultActivity owner;

   private SpeedResultClickHandler(SpeedResultActivity owner) {
      this.owner = owner;
   }

   public static View.OnClickListener of(SpeedResultActivity owner) {
      return new SpeedResultClickHandler(owner);
   }

   @Override
   public void onClick(View view) {
      SpeedResultActivity.onShareClick(owner, view);
   }
}
