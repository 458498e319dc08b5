package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation.GameInfoFloatWindow;

/**
 * Tells the game info window that the player is using it, so its idle count starts over.
 */
public class UiActionHelper {

    public static void onUserAction() {
        GameInfoFloatWindow.resetIdleSeconds();
    }
}
