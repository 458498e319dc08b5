/*
 * Listener bound to one MyLatestJoinedFragment and a position fixed at creation. Each signal calls
 * MyLatestJoinedFragment.removeRecentGame with both, and the position is the one captured by of,
 * not one re-read later.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import com.mivelin.multiplayermaster.listener.Listener;

final class MyLatestJoinedItemAction implements Listener {
   private final MyLatestJoinedFragment owner;

   private final int position;

   private MyLatestJoinedItemAction(MyLatestJoinedFragment owner, int position) {
      this.owner = owner;
      this.position = position;
   }

   public static Listener of(MyLatestJoinedFragment owner, int position) {
      return new MyLatestJoinedItemAction(owner, position);
   }

   @Override
   public void signal() {
      MyLatestJoinedFragment.removeRecentGame(owner, position);
   }
}
