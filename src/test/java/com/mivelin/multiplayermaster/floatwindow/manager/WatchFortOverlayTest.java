package com.mivelin.multiplayermaster.floatwindow.manager;

import static com.mivelin.multiplayermaster.floatwindow.manager.GameModeHost.*;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort.WatchFortSeatDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Watch fort (mode 10): a joined player's seats open when the host's round reaches its preparing stage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFortOverlayTest {
    @Test
    public void seatsOpenWhenTheHostPreparesTheRound() throws Exception {
        joinRoom(10, 0);
        raise(HOST_CHANNEL, classMessage("watchfort.WatchFortGameStateMgr$WatchFortGameState", "{\"stage\":0}"));
        Dialog seats = ShadowDialog.getLatestDialog();
        assertTrue(seats instanceof WatchFortSeatDialog && seats.isShowing());
        screenshot(seats.getWindow().getDecorView(), "mode-watchfort-seats");
    }
}
