/*
 * Click listener for one FeedBackActivity. Each click is passed on, with the clicked view, to
 * FeedBackActivity.access$6100, and the only field is the activity captured by of.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.view.View;
import android.view.View.OnClickListener;

final class FeedBackFourthClickHandler implements OnClickListener {
   private final FeedBackActivity owner;

   private FeedBackFourthClickHandler(FeedBackActivity owner) {
      this.owner = owner;
   }

   public static OnClickListener of(FeedBackActivity owner) {
      return new FeedBackFourthClickHandler(owner);
   }

   @Override
   public void onClick(View view) {
      FeedBackActivity.access$6100(owner, view);
   }
}
