/*
 * Click listener bound to one SlidingMenuFragment. Each click goes to
 * SlidingMenuFragment.access$6200 with that fragment and the clicked view, and nothing else is
 * stored here.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.view.View;

final class SlidingMenuFragmentThirdClickHandler implements View.OnClickListener {
   private final SlidingMenuFragment owner;

   private SlidingMenuFragmentThirdClickHandler(SlidingMenuFragment owner) {
      this.owner = owner;
   }

   public static View.OnClickListener of(SlidingMenuFragment owner) {
      return new SlidingMenuFragmentThirdClickHandler(owner);
   }

   @Override
   public void onClick(View view) {
      SlidingMenuFragment.access$6200(owner, view);
   }
}
