/*
 * Passes each PlayerPayInfo message to HeroSelectPresenter.storePayInfo together with the
 * presenter bound at creation.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

    final class PlayerPayHandler implements ValueConsumer {

      private final HeroSelectPresenter presenter;

      private PlayerPayHandler(HeroSelectPresenter presenter) {
        this.presenter = presenter;
      }

      public static ValueConsumer of(HeroSelectPresenter presenter) {
        return new PlayerPayHandler(presenter);
      }

      @Override
      public void accept(Object value) {
        // The value must be a PlayerPayInfo; any other type fails the cast.
        HeroSelectPresenter.storePayInfo(presenter, (PlayerPayInfo) value);
      }
    }
