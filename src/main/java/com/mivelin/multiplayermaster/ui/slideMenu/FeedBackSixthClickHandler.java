/*
 * Click listener for a single FeedBackActivity. It forwards each click, with the clicked view, to
 * FeedBackActivity.access$5400 on that class, which is a separate method from AboutActivity's
 * access$5400.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.view.View;
import android.view.View.OnClickListener;

final class FeedBackSixthClickHandler implements OnClickListener {
   private final FeedBackActivity owner;

   private FeedBackSixthClickHandler(FeedBackActivity owner) {
      this.owner = owner;
   }

   public static OnClickListener of(FeedBackActivity owner) {
      return new FeedBackSixthClickHandler(owner);
   }

   @Override
   public void onClick(View view) {
      FeedBackActivity.access$5400(owner, view);
   }
}
