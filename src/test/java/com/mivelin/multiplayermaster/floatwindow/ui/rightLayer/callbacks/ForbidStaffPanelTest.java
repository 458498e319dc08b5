/*
 * Inflates the game settings layer in a real activity, attaches a ForbidStaffPanel to it, and
 * drives it with taps. The item grid starts collapsed and opens from its title. Each tap on an
 * item flips its enabled flag, and the count text follows how many are on. GameStart.frame runs
 * between steps so the views tapped next have been laid out.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.GameStart;
import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.floatwindow.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForbidStaffPanelTest {

    /** The title opens the item grid; each tap on an item flips it and the count follows. */
    @Test
    public void titleOpensTheGridAndTapsToggleAndCountItems() throws Exception {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(context).inflate(AppResources.LayoutRes.game_setting_layer, null);
        // The test keeps no reference to the panel and checks it only through the views of the
        // root it was given.
        new ForbidStaffPanel(context, root);
        context.setContentView(root);
        GameStart.frame(context);
        GridView grid = (GridView) root.findViewById(R.id.mm_forbid_staff_gv);
        TextView count = (TextView) root.findViewById(R.id.mm_forbid_staff_count_tv);
        assertEquals(View.GONE, grid.getVisibility());

        // the title is below the other settings: a finger pushes them up until it shows whole
        View title = root.findViewById(R.id.mm_forbid_staff_title_layout);
        Rect shown = new Rect();
        // At most ten pushes of 200 each; the loop stops once the title's visible rectangle is as
        // tall as the title, so the tap lands on it fully on screen.
        for (int i = 0; i < 10 && !(title.getGlobalVisibleRect(shown) && shown.height() == title.getHeight()); i++) {
            GameStart.pushUp(context, 200);
            GameStart.frame(context);
        }
        GameStart.tap(context, title);
        assertEquals(View.VISIBLE, grid.getVisibility());

        // Another frame after opening, because the grid has no child views until it has been laid
        // out.
        GameStart.frame(context);
        GameStart.tap(context, grid.getChildAt(0));
        GameStart.tap(context, grid.getChildAt(3));
        // Items 0 and 3 tapped once each, so the count string is formatted with 2.
        assertEquals(context.getString(R.string.forbid_staff_count, 2), count.getText().toString());
        // Tapping item 0 again turns it back off, leaving only item 3 on and the count at 1.
        GameStart.tap(context, grid.getChildAt(0));
        assertFalse(((LayerItem) grid.getAdapter().getItem(0)).enabled);
        assertTrue(((LayerItem) grid.getAdapter().getItem(3)).enabled);
        assertEquals(context.getString(R.string.forbid_staff_count, 1), count.getText().toString());
    }
}
