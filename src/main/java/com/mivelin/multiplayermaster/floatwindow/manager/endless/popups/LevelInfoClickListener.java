/*
 * Click handler for the level info bar that opens the owner's endless statistics window, reaching
 * it through the package-private statsWindow field.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import android.view.View;

final class LevelInfoClickListener implements View.OnClickListener {
    private final LevelInfoPopup owner;
    private LevelInfoClickListener(LevelInfoPopup owner) {
        this.owner = owner;
    }
    public static View.OnClickListener create(LevelInfoPopup owner) {
        return new LevelInfoClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        owner.statsWindow.show();
    }
}
