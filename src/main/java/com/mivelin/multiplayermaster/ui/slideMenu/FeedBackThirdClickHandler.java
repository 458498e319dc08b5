/*
 * Click listener bound to one FeedBackActivity. Each click is passed to
 * FeedBackActivity.access$6300 along with the clicked view, and the activity captured by of is its
 * only state.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.view.View;
import android.view.View.OnClickListener;

final class FeedBackThirdClickHandler implements OnClickListener {
   private final FeedBackActivity owner;

   private FeedBackThirdClickHandler(FeedBackActivity owner) {
      this.owner = owner;
   }

   public static OnClickListener of(FeedBackActivity owner) {
      return new FeedBackThirdClickHandler(owner);
   }

   @Override
   public void onClick(View view) {
      FeedBackActivity.access$6300(owner, view);
   }
}
