package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.MyApplication;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameServerStandIn;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The overlay's jobs, each from a room joined from MainActivity with the game in its world, as the
 * start (GameStart) does it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "w640dp-h360dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameOverlayTest {
    private GameServerStandIn server;
    private McOnlineFloatActivity game;

    @Before
    public void joinRoom() throws Exception {
        server = GameStart.startServer();
        game = GameStart.joinRoom(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theScreenshotTabSavesTheGamesPictureAndShowsIt() throws Exception {
        GameStart.openMenu(game);
        GameStart.openTab(game, R.string.screen_shot_text);
        GameStart.tap(game, GameStart.window(game, R.layout.main_float_layout).findViewById(R.id.screen_shot_btn));
        GameCoreStandIn.drawFrame();
        GameStart.idle(1500);
        Dialog result = ShadowDialog.getLatestDialog();
        assertNotNull(result);
        assertTrue(result.isShowing());
        assertNotNull(((android.widget.ImageView) result.findViewById(R.id.res_img)).getDrawable());
    }
}
