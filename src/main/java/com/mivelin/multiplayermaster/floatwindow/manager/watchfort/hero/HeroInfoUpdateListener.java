/*
 * Handles one HeroSelectInfo message from FloatWatchManager for a single presenter. It first hands
 * the request to the presenter's requestHeroName, then saves the object returned by getTeamInfo
 * back to DataCache, so this order decides what gets stored.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;

final class HeroInfoUpdateListener implements ValueConsumer {
    private final HeroSelectPresenter presenter;

    private HeroInfoUpdateListener(HeroSelectPresenter heroSelectPresenter) {
        this.presenter = heroSelectPresenter;
    }

    public static ValueConsumer create(HeroSelectPresenter heroSelectPresenter) {
        return new HeroInfoUpdateListener(heroSelectPresenter);
    }

    @Override
    public void accept(Object heroSelectInfo) {
        presenter.requestHeroName((HeroSelectInfo) heroSelectInfo);
        DataCache.getInstance().save(presenter.getTeamInfo());
    }
}
