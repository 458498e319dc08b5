package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.floatwindow.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForbidStaffPanelTest {

    /** The title opens the item grid; each tap on an item flips it and the count follows. */
    @Test
    public void titleOpensTheGridAndTapsToggleAndCountItems() {
        Context context = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(context).inflate(AppResources.LayoutRes.game_setting_layer, null);
        new ForbidStaffPanel(context, root);
        GridView grid = (GridView) root.findViewById(R.id.mm_forbid_staff_gv);
        TextView count = (TextView) root.findViewById(R.id.mm_forbid_staff_count_tv);
        assertEquals(View.GONE, grid.getVisibility());

        root.findViewById(R.id.mm_forbid_staff_title_layout)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, grid.getVisibility());

        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 3, 3);
        assertEquals(context.getString(R.string.forbid_staff_count, 2), count.getText().toString());
        grid.performItemClick(null, 0, 0);
        assertFalse(((LayerItem) grid.getAdapter().getItem(0)).enabled);
        assertTrue(((LayerItem) grid.getAdapter().getItem(3)).enabled);
        assertEquals(context.getString(R.string.forbid_staff_count, 1), count.getText().toString());
    }
}
