/*
 * Click listener that forwards every click to showMinimap on the window bound through create; the
 * private constructor leaves create as the only way to build one.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.view.View;

final class ShowMinimapClick implements View.OnClickListener {
    private final AssassinMinimapWindow window;

    private ShowMinimapClick(AssassinMinimapWindow window) {
        this.window = window;
    }

    public static View.OnClickListener create(AssassinMinimapWindow window) {
        return new ShowMinimapClick(window);
    }

    @Override
    public void onClick(View v) {
        window.showMinimap();
    }
}
