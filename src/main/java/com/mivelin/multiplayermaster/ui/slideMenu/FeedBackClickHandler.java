/*
 * Click listener tied to one FeedBackActivity. Each click goes to FeedBackActivity.access$6600
 * with that activity and the clicked view, and the handler keeps no other state.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.view.View;
import android.view.View.OnClickListener;

final class FeedBackClickHandler implements OnClickListener {
   private final FeedBackActivity owner;

   private FeedBackClickHandler(FeedBackActivity owner) {
      this.owner = owner;
   }

   public static OnClickListener of(FeedBackActivity owner) {
      return new FeedBackClickHandler(owner);
   }

   @Override
   public void onClick(View view) {
      FeedBackActivity.access$6600(owner, view);
   }
}
