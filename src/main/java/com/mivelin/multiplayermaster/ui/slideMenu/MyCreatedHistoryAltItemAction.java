/*
 * Listener bound to one MyCreatedHistoryFragment and a list position fixed when of is called. Each
 * signal passes both to MyCreatedHistoryFragment.access$4400. The position is the one captured at
 * creation and is not read again at signal time.
 */
package com.mivelin.multiplayermaster.ui.slideMenu;

import com.mivelin.multiplayermaster.listener.Listener;

final class MyCreatedHistoryAltItemAction implements Listener {
   private final MyCreatedHistoryFragment owner;

   private final int position;

   private MyCreatedHistoryAltItemAction(MyCreatedHistoryFragment owner, int position) {
      this.owner = owner;
      this.position = position;
   }

   public static Listener of(MyCreatedHistoryFragment owner, int position) {
      return new MyCreatedHistoryAltItemAction(owner, position);
   }

   @Override
   public void signal() {
      MyCreatedHistoryFragment.access$4400(owner, position);
   }
}
