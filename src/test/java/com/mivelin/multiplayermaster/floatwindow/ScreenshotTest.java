package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.floatwindow.view.ScreenshotResultDialog;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameSurfaceShadow;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(shadows = GameSurfaceShadow.class)
public class ScreenshotTest extends GameOverlayTestBase {

    /** The screenshot tab's button takes the game's next frame, saves it and shows it. */
    @Test
    public void theScreenshotTabSavesTheGamesPictureAndShowsIt() throws Exception {
        game = GameStart.joinRoom(server);
        GameStart.openMenu(game);
        GameStart.openTab(game, R.string.screen_shot_text);
        GameStart.tap(game, GameStart.window(game, R.layout.main_float_layout).findViewById(R.id.screen_shot_btn));
        GameCoreStandIn.drawFrame();
        GameStart.idle(1500);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof ScreenshotResultDialog && result.isShowing());
        assertNotNull(((ImageView) result.findViewById(R.id.res_img)).getDrawable());
    }
}
