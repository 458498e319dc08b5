/*
 * Callback for the hero-select screen that adds a hero choice and a stop signal to ResultObserver.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

import com.mivelin.multiplayermaster.floatwindow.manager.ResultObserver;

public interface HeroSelectCallback<T> extends ResultObserver<T> {
    void onHeroSelected(String heroName);

    void onStop();
}
