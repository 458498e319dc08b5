/*
 * Drives the overlay's screenshot tab in a joined room and checks the whole path. A frame drawn by
 * the game is shown in the result dialog, and the Save button writes that same picture as a PNG to
 * the MultiplayerMaster folder under Pictures and closes the dialog.
 */
package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.floatwindow.view.ScreenshotResultDialog;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameSurfaceShadow;

import java.io.File;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Robolectric uses GameSurfaceShadow in place of the class it shadows for this test's run.
 */
@Config(shadows = GameSurfaceShadow.class)
public class ScreenshotTest extends GameOverlayTestBase {

    /** The screenshot tab's button takes the game's next frame and shows it; Save, tapped under the picture, saves it. */
    @Test
    public void theScreenshotTabSavesTheGamesPictureAndShowsIt() throws Exception {
        game = GameStart.joinRoom(server);
        GameStart.openMenu(game);
        GameStart.openTab(game, R.string.screen_shot_text);
        GameStart.tap(game, GameStart.window(game, R.layout.main_float_layout).findViewById(R.id.screen_shot_btn));
        // The frame is drawn after the button tap, so the capture takes the game's next frame.
        GameCoreStandIn.drawFrame();
        GameStart.idle(1500);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof ScreenshotResultDialog && result.isShowing());
        assertNotNull(((ImageView) result.findViewById(R.id.res_img)).getDrawable());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MultiplayerMaster");
        // Copied to a bitmap the test owns, so the later pixel comparison does not depend on the
        // dialog's drawable after the dialog closes.
        Bitmap shown = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.res_img)).getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        // a finger taps Save under the picture: the picture is saved to the Pictures folder, as shown, and the dialog closes
        GameStart.tap(game, result.findViewById(R.id.save_btn));
        GameStart.idle(1500);
        assertFalse(result.isShowing());
        // Expecting exactly one file assumes the folder was empty before this test ran.
        assertEquals(1, dir.listFiles().length);
        assertTrue(dir.listFiles()[0].getName().endsWith(".png") && dir.listFiles()[0].length() > 0);
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(dir.listFiles()[0].getPath())));
    }
}
