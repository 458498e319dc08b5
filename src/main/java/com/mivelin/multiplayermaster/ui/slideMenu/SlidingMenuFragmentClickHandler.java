/*
 * Click listener for one SlidingMenuFragment. Each click is forwarded with the clicked view to
 * SlidingMenuFragment.access$6900, and the fragment captured by of is its only state.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.view.View;

final class SlidingMenuFragmentClickHandler implements View.OnClickListener {
   private final SlidingMenuFragment owner;

   private SlidingMenuFragmentClickHandler(SlidingMenuFragment owner) {
      this.owner = owner;
   }

   public static View.OnClickListener of(SlidingMenuFragment owner) {
      return new SlidingMenuFragmentClickHandler(owner);
   }

   @Override
   public void onClick(View view) {
      SlidingMenuFragment.access$6900(owner, view);
   }
}
