/*
 * Checks that EventDialog.Builder shows the notice as soon as build() returns and that its button
 * reports a click with index 0 to an OnButtonClickListener. Views are found by walking the
 * window's decor view by type and text, since the test has no ids for them.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivelin.multiplayermaster.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventDialogTest {

    static class Clicks implements EventDialog.OnButtonClickListener {
        /**
         * Starts at -1 so a listener that was never called is told apart from one called with
         * index 0.
         */
        int which = -1;

        @Override
        public void onClick(View view, int which) {
            this.which = which;
        }
    }

    /**
     * Depth-first, parent before children: returns the first view of the given type whose text
     * equals text, or of that type at all when text is null, else null; when text is given the
     * type must be TextView or a subclass such as Button, or the cast fails.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The 4D-skin event notice shows its texts at once; its button hands the click on. */
    @Test
    public void buildShowsTheNoticeAndTheButtonCallsBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EventDialog dialog = new EventDialog.Builder(activity).setTitle("Chest event")
                .setFirstText("Open a chest").setSecondText("Win a 4D skin").build();
        Clicks clicks = new Clicks();
        dialog.setOnButtonClickListener(clicks);
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        assertTrue(find(root, TextView.class, "Win a 4D skin") != null);
        // The button is matched by the text of android.R.string.ok as resolved in this activity.
        GameStart.tap(activity, find(root, Button.class, activity.getString(android.R.string.ok)));
        assertEquals(0, clicks.which);
    }
}
