/*
 * Click listener holding one FeedBackActivity. Every click is forwarded to
 * FeedBackActivity.access$6500 with that activity and the clicked view, and nothing else is stored
 * or changed here.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.view.View;
import android.view.View.OnClickListener;

final class FeedBackSecondClickHandler implements OnClickListener {
   private final FeedBackActivity owner;

   private FeedBackSecondClickHandler(FeedBackActivity owner) {
      this.owner = owner;
   }

   public static OnClickListener of(FeedBackActivity owner) {
      return new FeedBackSecondClickHandler(owner);
   }

   @Override
   public void onClick(View view) {
      FeedBackActivity.access$6500(owner, view);
   }
}
