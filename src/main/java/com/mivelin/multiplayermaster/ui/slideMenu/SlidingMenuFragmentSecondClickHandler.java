/*
 * Click listener holding a single SlidingMenuFragment. Every click is passed, together with the
 * clicked view, to SlidingMenuFragment.access$6600, and the handler keeps no other fields.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.view.View;

final class SlidingMenuFragmentSecondClickHandler implements View.OnClickListener {
   private final SlidingMenuFragment owner;

   private SlidingMenuFragmentSecondClickHandler(SlidingMenuFragment owner) {
      this.owner = owner;
   }

   public static View.OnClickListener of(SlidingMenuFragment owner) {
      return new SlidingMenuFragmentSecondClickHandler(owner);
   }

   @Override
   public void onClick(View view) {
      SlidingMenuFragment.access$6600(owner, view);
   }
}
