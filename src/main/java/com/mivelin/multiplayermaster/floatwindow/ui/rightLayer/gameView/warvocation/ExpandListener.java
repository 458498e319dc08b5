/*
 * Passes the info layer's player-list toggle to the float window, which resizes: expanded takes
 * the full display height, while collapsed returns to 100 dp and resets the idle count.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class ExpandListener implements WarVGameInfoLayer.ViewListener {

    private final GameInfoFloatWindow owner;

    private ExpandListener(GameInfoFloatWindow owner) {
        this.owner = owner;
    }

    public static WarVGameInfoLayer.ViewListener create(GameInfoFloatWindow owner) {
        return new ExpandListener(owner);
    }

    @Override
    public void onPlayerListToggled(boolean expand) {
        owner.updateLayout(expand);
    }
}
