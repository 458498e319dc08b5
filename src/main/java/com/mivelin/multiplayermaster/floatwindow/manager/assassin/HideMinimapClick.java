/*
 * Click listener that forwards every click to hideMinimap on the window bound through create; the
 * private constructor leaves create as the only way to build one.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.view.View;

final class HideMinimapClick implements View.OnClickListener {
    private final AssassinMinimapWindow window;

    private HideMinimapClick(AssassinMinimapWindow window) {
        this.window = window;
    }

    public static View.OnClickListener create(AssassinMinimapWindow window) {
        return new HideMinimapClick(window);
    }

    @Override
    public void onClick(View v) {
        window.hideMinimap();
    }
}
