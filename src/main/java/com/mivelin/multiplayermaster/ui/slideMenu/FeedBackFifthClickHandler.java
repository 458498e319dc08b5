/*
 * Click listener bound to a single FeedBackActivity. Every click is handed on to
 * FeedBackActivity.access$5900 together with the clicked view, and the handler holds no state
 * apart from that activity.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import android.view.View;
import android.view.View.OnClickListener;

final class FeedBackFifthClickHandler implements OnClickListener {
   private final FeedBackActivity owner;

   private FeedBackFifthClickHandler(FeedBackActivity owner) {
      this.owner = owner;
   }

   public static OnClickListener of(FeedBackActivity owner) {
      return new FeedBackFifthClickHandler(owner);
   }

   @Override
   public void onClick(View view) {
      FeedBackActivity.access$5900(owner, view);
   }
}
