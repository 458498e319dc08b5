/*
 * Listener holding one MyCreatedHistoryFragment and the position given to of. Each signal calls
 * MyCreatedHistoryFragment.access$5200 with both, and the position is the one captured at
 * creation, not a value looked up when signalled.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import com.mivelin.multiplayermaster.listener.Listener;

final class MyCreatedHistoryItemAction implements Listener {
   private final MyCreatedHistoryFragment owner;

   private final int position;

   private MyCreatedHistoryItemAction(MyCreatedHistoryFragment owner, int position) {
      this.owner = owner;
      this.position = position;
   }

   public static Listener of(MyCreatedHistoryFragment owner, int position) {
      return new MyCreatedHistoryItemAction(owner, position);
   }

   @Override
   public void signal() {
      MyCreatedHistoryFragment.access$5200(owner, position);
   }
}
