/*
 * Routes each SetPlayerBuff message to the presenter it was built with, which reloads and
 * reapplies the buffs for the message's client.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.gaming;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class PlayerBuffListener implements ValueConsumer {

      private final BuffGamingPresenter presenter;

      private PlayerBuffListener(BuffGamingPresenter presenter) {
        this.presenter = presenter;
      }

      public static ValueConsumer of(BuffGamingPresenter presenter) {
        return new PlayerBuffListener(presenter);
      }

      @Override
      public void accept(Object value) {
        // The value must be a SetPlayerBuff; any other type fails the cast.
        presenter.loadHero(((SetPlayerBuff) value).clientId);
      }
}
