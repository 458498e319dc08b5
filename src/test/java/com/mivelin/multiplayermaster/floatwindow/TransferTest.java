/*
 * Hosts a room, opens the transfer tab and saves six named points, each through Add, a captured
 * game frame, the naming dialog and Confirm. After each save the grid must count the points and
 * show the new name, and after six Add must stop taking taps. Edit must then bring Delete and
 * Cancel into reach, and Cancel must bring back Add and hide Delete. namingDialog keeps drawing
 * frames until the dialog appears. assertInWindow checks that each button or row sits whole inside
 * the overlay window.
 */
package com.mivelin.multiplayermaster.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.ScreenshotTransferDialog;
import com.mivelin.multiplayermaster.stubs.GameCoreStandIn;
import com.mivelin.multiplayermaster.stubs.GameSurfaceShadow;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(shadows = GameSurfaceShadow.class)
public class TransferTest extends GameOverlayTestBase {

    /**
     * The transfer tab's Add takes the game's picture into the naming dialog, whose name field and Confirm show under
     * it; Confirm saves the point under the typed name. Add stays in the window up to the sixth point; Edit shows
     * Delete and Cancel, which start gone.
     */
    @Test
    public void pointsAreSavedWithTheirNamesUpToSix() throws Exception {
        game = GameStart.hostRoom(server);
        View menu = GameStart.openMenu(game);
        GameStart.openTab(game, R.string.mm_float_transfer);
        GridView points = (GridView) menu.findViewById(R.id.mm_float_transfer_gv);
        // Delete and Cancel start hidden, before any point exists and before Edit is tapped.
        assertFalse(menu.findViewById(R.id.mm_float_transfer_button_delete).isShown());
        assertFalse(menu.findViewById(R.id.mm_float_transfer_button_cancel).isShown());
        for (int n = 1; n <= 6; n++) {
            View add = menu.findViewById(R.id.mm_float_transfer_button_add);
            assertInWindow(menu, add);
            GameStart.tap(game, add);
            Dialog naming = namingDialog();
            EditText name = (EditText) naming.findViewById(R.id.room_id_edit_text);
            View confirm = naming.findViewById(R.id.mm_float_transfer_dialog_confirm_btn);
            // The sizes are checked after the name field is tapped, so the field, Confirm and
            // Cancel must still have room under the picture at that point.
            GameStart.tap(game, name);
            assertTrue("the name field shows under the picture", name.getHeight() > 0 && name.isShown());
            assertTrue("Confirm shows under the picture", confirm.getHeight() > 0);
            assertTrue("Cancel shows under the picture", naming.findViewById(R.id.mm_float_transfer_dialog_cancel_btn).getHeight() > 0);
            name.setText("Cave " + n);
            GameStart.tap(game, confirm);
            GameStart.idle(1000);
            assertFalse(naming.isShowing());
            // Laying the menu out lets the grid take in the new point before it is counted and
            // searched.
            GameStart.layout(game, menu);
            // n is the number of points saved so far, so the grid grows by one each round: 1 after
            // the first Confirm, 6 after the last.
            assertEquals(n, points.getCount());
            assertNotNull("the grid shows the point's name", GameStart.find(points, "Cave " + n));
        }
        // After six saves, Add stays in the layout but must no longer take taps.
        assertFalse("six points are the most", menu.findViewById(R.id.mm_float_transfer_button_add).isClickable());
        for (int n = 1; n <= 6; n++) {
            assertInWindow(menu, GameStart.find(points, "Cave " + n));
        }

        View edit = menu.findViewById(R.id.mm_float_transfer_button_edit);
        assertInWindow(menu, edit);
        GameStart.tap(game, edit);
        assertInWindow(menu, menu.findViewById(R.id.mm_float_transfer_button_delete));
        View cancel = menu.findViewById(R.id.mm_float_transfer_button_cancel);
        assertInWindow(menu, cancel);
        assertInWindow(menu, GameStart.find(points, "Cave 6"));
        GameStart.tap(game, cancel);
        assertInWindow(menu, menu.findViewById(R.id.mm_float_transfer_button_add));
        assertFalse(menu.findViewById(R.id.mm_float_transfer_button_delete).isShown());
    }

    /** The game draws its frames (a frame of the game is what Add takes) until the naming dialog shows. */
    private static Dialog namingDialog() throws Exception {
        // Up to 50 rounds of 200 ms, about ten seconds of idle. Each round checks before drawing,
        // so a dialog that is already up is returned without another frame.
        for (int i = 0; i < 50; i++) {
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest instanceof ScreenshotTransferDialog && latest.isShowing()) {
                return latest;
            }
            GameCoreStandIn.drawFrame();
            GameStart.idle(200);
        }
        throw new AssertionError("no naming dialog");
    }

    /** The view shows whole inside the overlay's window, where a finger reaches it. */
    private static void assertInWindow(View window, View view) {
        Rect shown = new Rect();
        assertTrue(view + " shows", view.isShown() && view.getGlobalVisibleRect(shown));
        // The visible part must be as tall as the view: a 48 px button with only 30 px on screen
        // fails here.
        assertEquals(view + " shows whole", view.getHeight(), shown.height());
        // The visible bottom is compared with the window's height, so a view pushed past the
        // window's lower edge fails.
        assertTrue(view + " is inside the window", shown.bottom <= window.getHeight());
    }
}
